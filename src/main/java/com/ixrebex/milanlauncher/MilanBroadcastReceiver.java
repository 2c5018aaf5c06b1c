/*
 * Keeps the stored app lists of the children in step with installs and uninstalls, calling
 * LauncherDatabase directly for each broadcast.
 */
package com.ixrebex.milanlauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixrebex.milanlauncher.database.LauncherDatabase;

/**
 * Registered by MainActivity for package added, removed and changed broadcasts. An added package
 * joins the apps of every child that asked for it; a removed package that is not being replaced
 * leaves every child.
 */
public class MilanBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The data is a package: URI whose scheme-specific part is the package name.
		String packageName = intent.getData().getSchemeSpecificPart();
		// A new database helper is made for every broadcast; the receiver keeps no state between
		// calls.
		LauncherDatabase db = new LauncherDatabase(context);

		// Any other action, such as a package change, matches neither branch and does nothing.
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
			db.handlePendingInstallation(packageName);
		} else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())
				&& !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
			// An update sends a removal with EXTRA_REPLACING set; skipping that removal keeps the
			// package in every child's list across the update.
			db.deleteAppsByPackage(packageName);
		}
	}

}
