package com.ixrebex.milanlauncher.libgdx.actors;

import java.util.ArrayList;

/**
 * Key-value storage passed through the screen constructors into AppGrid.
 */
public interface DataStore {

    void saveValue(String key, String value);
    String loadValue(String key);
    ArrayList loadList(String key);
}
