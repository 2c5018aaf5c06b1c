/*
 * Runs one repeating signature check on a static Handler and can disable the main launcher
 * activity; scheduleChecks and cancelChecks share the handler field, which LicenseCheckTask also
 * reads to repost itself.
 */
package com.ixrebex.milanlauncher.license;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.ixrebex.milanlauncher.MainActivity;

public class LicenseChecker {

	private static Runnable checkTask;
	static Handler handler;
	/**
	 * 60 × 1000 × 15 = 900,000 ms.
	 */
	static int checkIntervalMs = 60 * 1000 * 15; // Every 15 minutes

	public static void cancelChecks() {

		if (handler != null) {

			handler.removeCallbacksAndMessages(null);
			// Nulling the field lets a later scheduleChecks start over with a new handler and
			// task.
			handler = null;
		}

	}

	public static void scheduleChecks(Context context) {

		// A non-null handler means checks are already scheduled, so repeated calls add no
		// duplicate task; new Handler() binds to the calling thread's Looper, and the first check
		// runs one full interval later.
		if (handler == null) {
			handler = new Handler();
			checkTask = new LicenseCheckTask(context);
			handler.postDelayed(checkTask, checkIntervalMs);

		}

	}

	public static boolean isSignatureValid(Context context) {

		final Context applicationContext = context.getApplicationContext();
		// Only SIGNATURE_MATCH counts as valid, so a package signed with other certificates, or
		// not installed, returns false.
		return context.getPackageManager().checkSignatures(
				applicationContext.getPackageName(),
				"com.ixrebex.milanlauncherunlocker") == PackageManager.SIGNATURE_MATCH;
	}

	public static void hideAppAndGoHome(Context context) {

		final PackageManager pm = context.getPackageManager();
		final ComponentName componentName = new ComponentName(context,
				MainActivity.class);
		pm.setComponentEnabledSetting(componentName,
				PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				PackageManager.DONT_KILL_APP);

		final Intent homeIntent = new Intent(Intent.ACTION_MAIN);
		homeIntent.addCategory(Intent.CATEGORY_HOME);
		homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// NEW_TASK is required when context is not an Activity.
		homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(homeIntent);

		MainActivity.launcherEnabled = true;

		cancelChecks();
	}

}
