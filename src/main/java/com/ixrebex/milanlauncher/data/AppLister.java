/*
 * Lists launchable activities through the PackageManager given to the constructor and wraps each
 * one in an AppEntry with its label, package, class name and icon. loadApps asks for MAIN/LAUNCHER
 * activities, sorts them by display label and drops any whose package equals
 * MainActivity.packageName. isPackageInstalled checks a single package name.
 */
package com.ixrebex.milanlauncher.data;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.ixrebex.milanlauncher.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppLister {

	private PackageManager packageManager = null;

	public AppLister(PackageManager packageManager) {
		this.packageManager = packageManager;
	}
	
	/**
	 * Builds an entry for every launcher activity, sorted by display name,
	 * leaving out this launcher itself.
	 * @param showAll not used
	 * @return A list of AppEntry objects describing an application
	 */
	public ArrayList loadApps(boolean showAll) {
		ArrayList appList = new ArrayList();

		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		List<ResolveInfo> allApps = packageManager.queryIntentActivities(mainIntent, 0);
		// The list is sorted before the loop, which only removes entries, so the result stays in
		// display-name order.
		Collections.sort(allApps, new ResolveInfo.DisplayNameComparator(packageManager));

		for (ResolveInfo ri : allApps) {
			if (ri.activityInfo.applicationInfo.packageName.equals(MainActivity.packageName)) continue;

			AppEntry app = new AppEntry();
			String label = ri.loadLabel(packageManager).toString();
			String packageName = ri.activityInfo.applicationInfo.packageName;
			String className = ri.activityInfo.name;
			
			app.setLabel(label);
			app.setPackageName(packageName);
			app.setIcon(ri.loadIcon(packageManager));
			app.setClassName(className);
			
			appList.add(app);
		}

		return appList;
	}
	
	public boolean isPackageInstalled(String packagename) {
	    // getPackageInfo throws NameNotFoundException for a package that is not installed, and
	    // that case becomes false. The returned info itself is not used.
	    try {
	        packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
	        return true;
	    } catch (PackageManager.NameNotFoundException e) {
	        return false;
	    }
	}
}
