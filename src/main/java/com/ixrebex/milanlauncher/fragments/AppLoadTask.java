/*
 * Thread body that runs the fragment's app loading off the UI thread.
 */
package com.ixrebex.milanlauncher.fragments;

class AppLoadTask implements Runnable {
	final UserAppsFragment appFragment;

	AppLoadTask(UserAppsFragment fragment) {
		appFragment = fragment;
	}

	@Override
	public void run() {
		appFragment.loadApps();
	}
}
