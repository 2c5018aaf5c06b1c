package com.ixrebex.milanlauncher.listeners;

import android.util.SparseArray;

/**
 * Scenario items live in a SparseArray and are set, removed and selected by index.
 */
public interface ScenarioListener {
    SparseArray getItems();
    void setItem(int index, String scenarioName);
    void setField(String field, String value);
    void removeItem(int index);
    void selectItem(int id);
}
