/*
 * A periodic check that opens the no-license dialog, unless it is already visible, when
 * LicenseChecker's signature check fails, then reposts itself on LicenseChecker's shared handler
 * every checkIntervalMs until cancelChecks removes it.
 */
package com.ixrebex.milanlauncher.license;

import android.content.Context;

import com.ixrebex.milanlauncher.NoLicenseDialogActivity;

class LicenseCheckTask implements Runnable {

	private final Context context;

	LicenseCheckTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {

		if (!LicenseChecker.isSignatureValid(context)
				&& !NoLicenseDialogActivity.visible) {
			NoLicenseDialogActivity.start(context, true);
		}

		LicenseChecker.handler.postDelayed(this,
				LicenseChecker.checkIntervalMs);
	}
}
