/*
 * Runs on the UI thread after the background load. It adds each loaded app entry to the adapter,
 * then closes the progress dialog and redraws the list. When apps is null or empty, only the
 * dialog closing and the redraw happen.
 */
package com.ixrebex.milanlauncher.fragments;

import com.ixrebex.milanlauncher.data.AppEntry;

class AppListUpdater implements Runnable {
	final UserAppsFragment appFragment;

	AppListUpdater(UserAppsFragment fragment) {
		appFragment = fragment;
	}

	@Override
	public void run() {
	    if (appFragment.apps != null && appFragment.apps.size() > 0) {
			appFragment.mAdapter.notifyDataSetChanged();
	        for (int i=0; i<appFragment.apps.size(); i++) {
	            appFragment.mAdapter.add((AppEntry)appFragment.apps.get(i));
	        }
	
	
	    }
	
	    appFragment.mDialog.dismiss();
		appFragment.mAdapter.notifyDataSetChanged();
	}
}
