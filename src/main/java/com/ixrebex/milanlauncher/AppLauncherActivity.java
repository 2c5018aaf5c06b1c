/*
 * Shows every launchable app in a list. onCreate puts an empty adapter on the list, raises a
 * progress dialog and starts a named background thread. loadApps then fills apps and posts
 * AppListPostRunnable back to the UI thread. apps is written on the loader thread, and the
 * hand-over to the UI happens only through that post.
 */
package com.ixrebex.milanlauncher;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;

import com.ixrebex.milanlauncher.adapters.AppLauncherAdapter;
import com.ixrebex.milanlauncher.data.AppLister;

import java.util.ArrayList;

/**
 * Lists the launchable apps. They are loaded on a background thread behind a progress dialog, and
 * AppListPostRunnable hands them to the adapter on the UI thread.
 */
public class AppLauncherActivity extends ListActivity
{
	/**
	 * Null until a load succeeds, so it stays null when the first load fails.
	 */
	ArrayList apps = null;
	AppLauncherAdapter appAdapter;
	ProgressDialog loadingDialog;

	/**
	 * Runs off the UI thread. If loading throws, apps keeps its earlier value and the UI step still
	 * runs, so the progress dialog is always dismissed.
	 */
	final void loadApps()
	{
		try
		{
			apps = new AppLister(getPackageManager()).loadApps(false);
		}
		catch (Exception e)
		{
			Log.e("BACKGROUND PROC:", String.valueOf(e.getMessage()));
		}

		// The post comes after the assignment, so the UI step sees whatever apps holds at that
		// point.
		runOnUiThread(new AppListPostRunnable(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The adapter starts empty; AppListPostRunnable adds the loaded entries.
		appAdapter = new AppLauncherAdapter(this, R.layout.applauncherrow, new ArrayList());
		setListAdapter(appAdapter);

		// The final true makes the dialog indeterminate, with a spinner and no progress count.
		loadingDialog = ProgressDialog.show(this,
				getResources().getString(R.string.hold_on) + "...",
				getResources().getString(R.string.loading_apps), true);

		// Started last, once the adapter and the dialog both exist, so the loader's UI step always
		// finds them set.
		new Thread(null, new AppLauncherRefresher(this), "AppLoaderThread").start();
	}
}
