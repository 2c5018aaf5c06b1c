/*
 * Makes this app act as the home screen whenever the activity starts. applyChildMode enables
 * MainActivity as a component, or briefly enables FakeHome when MainActivity is already on, and
 * then hands off to launchHomeOrPrompt. If HOME intents already resolve to this package,
 * onFinished launches home with CLEAR_TOP and finishes. Otherwise a ConfirmDialog is shown with
 * this activity passed to it.
 */
package com.ixrebex.milanlauncher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.ixrebex.milanlauncher.fragments.dialogs.ConfirmDialog;
import com.ixrebex.milanlauncher.license.AppPreferences;
import com.ixrebex.milanlauncher.listeners.Completable;

public class SetChildModeActivity extends Activity implements Completable
{
		AppPreferences dbHelper;
	
	
		private void applyChildMode()
		{
			//If Main Activity is enabled
			ComponentName mainActivityName = new ComponentName(this,MainActivity.class);
			
			if (SetChildModeActivity.this.getPackageManager().getComponentEnabledSetting(mainActivityName) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED)
			{
				//Enable FakeHome temporarily
				ComponentName fakeHomeName = new ComponentName(this,FakeHome.class);
				// FakeHome is enabled only around launchHomeOrPrompt and disabled right after, so
				// it is off once this method returns, even while a confirmation dialog is still
				// open.
				SetChildModeActivity.this.getPackageManager().setComponentEnabledSetting( fakeHomeName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
				launchHomeOrPrompt();
				//Disable FakeHome as a launcher again.
				SetChildModeActivity.this.getPackageManager().setComponentEnabledSetting( fakeHomeName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
			}
			else
			{
				//Enable Main Activity
				SetChildModeActivity.this.getPackageManager().setComponentEnabledSetting( mainActivityName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
				launchHomeOrPrompt();
				
			}
		}
	
	private void launchHomeOrPrompt()
	{
		if(isDefaultHome()){
			onFinished();
		}else {
			ConfirmDialog.newInstance(this).show(
					getFragmentManager(), "ConfirmLaunch");
		}
	}

	private boolean isDefaultHome()
	{
		final Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		// With no default home set, resolveActivity returns the system chooser from package
		// android, so that result counts as not default, as does any other package.
		final ResolveInfo resolveInfo = this.getPackageManager().resolveActivity(intent, 0 );
		return ((resolveInfo.activityInfo != null) && !resolveInfo.activityInfo.packageName.equals("android") && (resolveInfo.activityInfo.packageName.equals( this.getPackageName())));
		
	}

	
	
	@Override
	public void onFinished()
	{
		// Resetting the flag makes MainActivity's next onResume start StartScreenActivity with
		// CLEAR_TOP.
		MainActivity.clearTaskOnResume = true;
		final Intent homeIntent = new Intent(Intent.ACTION_MAIN);
		homeIntent.addCategory(Intent.CATEGORY_HOME);
		homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		SetChildModeActivity.this.startActivity(homeIntent);
		finish();
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		dbHelper = new AppPreferences(getApplicationContext());
	}
	

	@Override
		public void onStart(){
			super.onStart();
			
			// Runs on every onStart, so returning to this activity repeats the component toggling
			// and the default-home check.
			applyChildMode();
		}

	
	
}
