/*
 * A two-method callback with no state; it is all a PasswordDialog needs to report back.
 */
package com.ixrebex.milanlauncher.listeners;

/**
 * Receives the password typed in a PasswordDialog together with the dialog's mode, or its cancel.
 */
public interface PasswordListener {
    void onPasswordEntered(String password, int mode);
    void onPasswordCancelled();
}
