package com.ixrebex.milanlauncher.libgdx.actors;

import java.util.ArrayList;

/**
 * Access to the launcher (apps, scenario, app start), passed through the screen constructors into AppGrid.
 */
public interface DataStore {

    void launchApp(String packageName, String className);
    String loadScenarioName(String key);
    ArrayList loadApps(String key);
}
