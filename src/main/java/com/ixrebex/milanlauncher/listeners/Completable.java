/*
 * Callback with a single onFinished notice for work that has completed.
 */
package com.ixrebex.milanlauncher.listeners;

public interface Completable {
    void onFinished();
}
