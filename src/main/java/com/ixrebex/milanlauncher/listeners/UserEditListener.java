package com.ixrebex.milanlauncher.listeners;

import com.ixrebex.milanlauncher.data.UserProfile;

/**
 * Host contract for the user editing fragments: supplies the profile and readiness, and receives
 * option, change, save and cancel events.
 */
public interface UserEditListener {
    void selectOption(int option);
    void onChanged();
    void onCancel();
    UserProfile getUserProfile();
    void onSave();
    boolean isReady();
}
