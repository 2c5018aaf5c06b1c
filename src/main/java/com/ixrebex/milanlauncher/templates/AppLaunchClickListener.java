/*
 * Starts the app behind a tapped grid cell with an explicit intent built from the AppInfo's
 * package and class names.
 */
package com.ixrebex.milanlauncher.templates;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixrebex.milanlauncher.libgdx.sprites.AppInfo;

class AppLaunchClickListener implements AdapterView.OnItemClickListener
{
    final TemplateActivity activity;


    AppLaunchClickListener(TemplateActivity activity)
    {
        this.activity = activity;
    }

    @Override public void onItemClick(AdapterView parent, View v, int position, long id)
    {
        Intent startApp = new Intent();
        // getItemAtPosition returns the adapter's entry, which the grid holds as AppInfo objects.
        AppInfo info = (AppInfo) parent.getItemAtPosition(position);
        startApp.setComponent(new ComponentName(info.getPackageName(), info.getClassName()));
        startApp.setAction(Intent.ACTION_MAIN);
        // Starting from the activity rather than an application context means no new-task flag is
        // needed.
        activity.startActivity(startApp);
    }
}
