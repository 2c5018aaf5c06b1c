/*
 * Gives the libGDX side access to Android. DataStore calls made with a user id string are answered
 * from LauncherDatabase, and app launches become explicit activity intents started on the held
 * Context. Each call opens its own LauncherDatabase, and ids are parsed with Integer.valueOf,
 * which throws NumberFormatException for non-numeric input.
 */
package com.ixrebex.milanlauncher.libgdx;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.ixrebex.milanlauncher.data.UserProfile;
import com.ixrebex.milanlauncher.database.LauncherDatabase;
import com.ixrebex.milanlauncher.libgdx.actors.DataStore;

import java.util.ArrayList;

public class AndroidGameBridge implements DataStore {

    Handler handler;
    Context context;

    public AndroidGameBridge(Context context){
        handler = new Handler();

        this.context = context;
    }

    @Override
    public ArrayList loadApps(String id) {

        LauncherDatabase database = new LauncherDatabase(context);

        return database.getAppsForUser(Integer.valueOf(id));
    }

    @Override
    public void launchApp(String packageName, String className) {

        // Start the application
        Intent launchIntent = new Intent();

        launchIntent.setComponent(new ComponentName(packageName, className));
        launchIntent.setAction(Intent.ACTION_MAIN);
        // NEW_TASK allows the start from a Context that is not an Activity, and
        // RESET_TASK_IF_NEEDED resets the target's task when it is brought to the front.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        context.startActivity(launchIntent);
    }

    @Override
    public String loadScenarioName(String id) {

        LauncherDatabase database = new LauncherDatabase(context);

        UserProfile user = database.getUser(Integer.valueOf(id));

        return user.getScenarioName();
    }
}
