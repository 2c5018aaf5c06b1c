package com.ixrebex.milanlauncher.listeners;

/**
 * Receives a page selection as a package name plus view id, and a reset.
 */
public interface PageListener {
    void onPageSelected(String packageName, int viewId);
    void onReset();
}
