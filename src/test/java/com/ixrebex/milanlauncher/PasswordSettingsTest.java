/*
 * Drives the parents' password on the settings screen by tapping rows and typing on the keypad
 * dialog. type() presses digits and Accept, and returns the dialog's title so each step of the
 * flow can be checked. AppPreferences, read directly, confirms what was stored. Setting asks for
 * the password twice, changing asks first for the current one, and the clear row removes it.
 */
package com.ixrebex.milanlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.ixrebex.milanlauncher.license.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Setting, changing and clearing the parents' password from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class PasswordSettingsTest {

    /**
     * Row positions in the settings list, read through SettingsActivityTest.row and titles.
     */
    private static final int PASSWORD_ROW = 4;
    private static final int CLEAR_ROW = 5;

    /** Types the digits on the open password dialog's keypad and presses Accept; returns its title. */
    static String type(String digits) {
        // Idling first lets the dialog opened by the last click be shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The title is read before Accept is pressed, because pressing it may open the next
        // dialog.
        String title = ((ShadowAlertDialog) shadowOf(dialog)).getTitle().toString();
        int[] keys = {R.id.buttonPassword0, R.id.buttonPassword1, R.id.buttonPassword2,
                R.id.buttonPassword3, R.id.buttonPassword4, R.id.buttonPassword5,
                R.id.buttonPassword6, R.id.buttonPassword7, R.id.buttonPassword8,
                R.id.buttonPassword9};
        for (char digit : digits.toCharArray()) {
            // digit - '0' maps '0'..'9' to indexes 0..9, so "12" taps buttonPassword1 and then
            // buttonPassword2; any other character would index out of range.
            dialog.findViewById(keys[digit - '0']).performClick();
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return title;
    }

    @Test
    public void setPasswordNeedsTheSameEntryTwice() {
        SettingsActivity activity = SettingsActivityTest.open();
        AppPreferences prefs = new AppPreferences(activity);

        SettingsActivityTest.row(activity, PASSWORD_ROW).performClick();
        assertEquals("Enter a new password", type("12"));
        assertEquals("Enter the new password again", type("13"));
        // A mismatch ends in an alert, and nothing is stored.
        assertEquals("The passwords do not match",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(prefs.hasPassword());

        SettingsActivityTest.row(activity, PASSWORD_ROW).performClick();
        type("12");
        type("12");
        assertEquals("Password saved", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs.checkPassword("12"));
    }

    @Test
    public void aSetPasswordIsAskedForBeforeAChangeAndCanBeCleared() {
        SettingsActivity first = SettingsActivityTest.open();
        // The password is stored through preferences; only a settings screen opened afterwards
        // shows the change row.
        new AppPreferences(first).setPassword("12");

        SettingsActivity activity = SettingsActivityTest.open();
        assertEquals("Change password", SettingsActivityTest.titles(activity).get(PASSWORD_ROW));
        SettingsActivityTest.row(activity, PASSWORD_ROW).performClick();
        assertEquals("Enter the password", type("99"));
        // A wrong current password shows only a toast and opens no dialog for a new password.
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());

        SettingsActivityTest.row(activity, PASSWORD_ROW).performClick();
        type("12");
        // The right password leads to the new-password entry, which is confirmed by the next
        // type().
        assertEquals("Enter a new password", type("34"));
        type("34");
        AppPreferences prefs = new AppPreferences(activity);
        assertTrue(prefs.checkPassword("34"));

        SettingsActivityTest.row(activity, CLEAR_ROW).performClick();
        assertEquals("Password cleared", ShadowToast.getTextOfLatestToast());
        // The prefs object read above already sees the cleared state.
        assertFalse(prefs.hasPassword());
    }
}
