/*
 * Entry activity that forwards to StartScreenActivity on every resume and ignores back presses. On
 * creation it sets shared static values: the package name, the appIcons directory under the files
 * dir, and the startup and task flags. It also registers MilanBroadcastReceiver for package added,
 * removed and changed broadcasts and unregisters it in onDestroy.
 */
package com.ixrebex.milanlauncher;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.ixrebex.milanlauncher.license.AppPreferences;

import java.io.File;

public class MainActivity extends Activity
{

	AppPreferences dbHelper;
	MilanBroadcastReceiver packageReceiver = new MilanBroadcastReceiver();

	public static String packageName;
	public static String iconsPath;
	/**
	 * Set true here and by SetChildModeActivity.onFinished; when true, onResume starts
	 * StartScreenActivity with CLEAR_TOP.
	 */
	public static boolean clearTaskOnResume;
	public static boolean startupDone;
	public static boolean launcherEnabled = true;

	public static String pendingFilter = "";

	@Override
	public void onBackPressed()
	{
		// Forbid the use of back button
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		clearTaskOnResume = true;
		
		dbHelper = new AppPreferences(getApplicationContext());
		
		startupDone = false;
		
		packageName = getApplicationContext().getPackageName();
		
		
		iconsPath = getFilesDir().getAbsolutePath()+File.separator+"appIcons";
		
		File dir = new File(iconsPath);
		if (!dir.exists())
		{
			if (dir.mkdir())
			{
				
			}
		}

		
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
		// Package broadcasts carry a package: URI, so without this data scheme the filter would
		// match none of them.
		filter.addDataScheme("package");
		registerReceiver( packageReceiver, filter);
		
		System.out.println("Creating main launcher");
	}

	@Override
	public void onResume()
	{
		super.onResume();

		Intent i = new Intent(getApplicationContext(), StartScreenActivity.class);
		// With CLEAR_TOP, an existing StartScreenActivity in the task is brought forward and the
		// activities above it are closed.
		if (clearTaskOnResume == true)
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onDestroy()
	{
		unregisterReceiver(packageReceiver);
		super.onDestroy();
	}
}
