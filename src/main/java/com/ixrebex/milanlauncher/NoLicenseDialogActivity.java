/*
 * Full-screen activity that shows a no-license AlertDialog. It offers the Play Store plus a second
 * button that continues the evaluation or exits, depending on the should_exit extra passed to
 * start. The button and dismiss handling lives in listener classes that receive this activity. The
 * static visible flag is true between onStart and onStop.
 */
package com.ixrebex.milanlauncher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

public class NoLicenseDialogActivity extends Activity
{
	private static String EXTRA_SHOULD_EXIT = "should_exit";
	
	public static boolean visible = false;
	
	public static void start(Context ctx, boolean shouldExit)
	{
	    Intent intent = new Intent(ctx, NoLicenseDialogActivity.class);
	    intent.putExtra(EXTRA_SHOULD_EXIT, shouldExit);
	    // NEW_TASK lets callers start this from a Context that is not an Activity.
	    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    ctx.startActivity(intent);
	}
	
	boolean shouldExit = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    
	    shouldExit = getIntent().getBooleanExtra(EXTRA_SHOULD_EXIT, false);
	    
	    View body = getLayoutInflater().inflate(R.layout.no_license_first, null);
	    // With shouldExit false the negative button reads continue_eval; with it true the button
	    // reads exit.
	    int neutralText = !shouldExit ? R.string.continue_eval :  R.string.exit;
	    AlertDialog d= new AlertDialog.Builder(this, R.style.milan_dialog).create();
	    d.setTitle(R.string.no_license_title);
	    d.setView(body);
	    d.setButton(AlertDialog.BUTTON_POSITIVE, getText(R.string.go_play_store), new GoPlayStoreClickListener(this));
	    d.setButton(AlertDialog.BUTTON_NEGATIVE, getText(neutralText), new NoLicenseOkListener(this));
	    d.setOnDismissListener(new NoLicenseDismissListener(this, this));
	    d.show();
	}

	@Override
	public void onStart()
	{
	    super.onStart();
	    visible = true;
	}

	@Override
	public void onStop()
	{
	    super.onStop();
	    visible = false;
	}

}
