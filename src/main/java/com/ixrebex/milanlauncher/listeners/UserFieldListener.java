/*
 * Receives values chosen for profile fields: avatar drawable, scenario name, birthday, gender
 * code, and the picture-source option.
 */
package com.ixrebex.milanlauncher.listeners;

import android.graphics.drawable.Drawable;

import java.util.Date;

public interface UserFieldListener {
    void setAvatar(Drawable photo);
    void setScenario(String scenarioName);

    void setBirthday(Date selected);

    void setGender(int selected);

    void openSource(int option);
}
