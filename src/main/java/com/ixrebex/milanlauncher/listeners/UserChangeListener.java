package com.ixrebex.milanlauncher.listeners;

import com.ixrebex.milanlauncher.data.UserProfile;

/**
 * Callback told through onUserChanged which UserProfile is now the current user.
 */
public interface UserChangeListener {
    void onUserChanged(UserProfile curUser);
}
