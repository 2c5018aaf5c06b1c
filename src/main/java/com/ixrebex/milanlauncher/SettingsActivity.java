package com.ixrebex.milanlauncher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixrebex.milanlauncher.data.CategoryRow;
import com.ixrebex.milanlauncher.data.SettingRow;
import com.ixrebex.milanlauncher.data.UserProfile;
import com.ixrebex.milanlauncher.database.LauncherDatabase;
import com.ixrebex.milanlauncher.listeners.PasswordListener;
import com.ixrebex.milanlauncher.listeners.UserChangeListener;
import com.ixrebex.milanlauncher.fragments.dialogs.PasswordDialog;
import com.ixrebex.milanlauncher.fragments.dialogs.UserDialogFragment;
import com.ixrebex.milanlauncher.license.AppPreferences;

import java.util.ArrayList;

/**
 * Settings screen built in code. Password changes run as a chain of dialog steps, and
 * onPasswordEntered dispatches each reply by the same step number given to showPasswordDialog.
 */
public class SettingsActivity extends Activity implements PasswordListener, UserChangeListener {

    // This variable is used to temporarily store a password while it's being confirmed.
    String pendingPassword = "";
    // The password manager object.
    AppPreferences passwordManager;
    // The setting row for editing users, so we can enable and disable it.
    SettingRow editUserPref;

    /**
     * This method shows a password dialog.
     *
     * @param operation The operation to show for - 0 checks the current password, 1 sets a new
     *                  password and 2 confirms it.
     */
    private void showPasswordDialog(final int operation) {
        final PasswordDialog userDialog = PasswordDialog.newInstance(operation);
        userDialog.show(getFragmentManager(), "userPassword");
    }

    /**
     * This method is used to check the password given.
     *
     * @param password The password to check.
     */
    private void checkPassword(final String password) {
        // A correct password always moves on to step 1, so changing an existing password needs the
        // current one first. A wrong one ends the chain with a toast only.
        final AppPreferences passwordManager = new AppPreferences(SettingsActivity.this);

        // Check the password.
        if (passwordManager.checkPassword(password)) {
            // Show a dialog to set a new password.
            showPasswordDialog(1);
        } else {
            // Show a message with wrong password info.
            Toast.makeText(this, getString(R.string.wrong_password), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * This method dynamically builds the settings menu.
     */
    private void buildMenu() {
        // Get the main layout view.
        final LinearLayout mainView = (LinearLayout) findViewById(R.id.settings_main_view);

        // ### ADD "USERS" category
        final CategoryRow userCategoryRow = CategoryRow.create(this, R.string.pref_title_users,
                R.drawable.pref_category_users, 0xff00bdb6);
        // Rows appear in the order they are added, so each category header must be added before
        // its entries.
        mainView.addView(userCategoryRow.view);
        // ### ADD ENTRIES TO "USERS" CATEGORY
        final SettingRow newUserRow = SettingRow.create(this, R.string.pref_title_new_user, R.string.pref_summary_new_user,
                R.drawable.pref_key_newuser);
        mainView.addView(newUserRow.view);
        // Kept in a field so onResume can enable or disable this row as users come and go.
        editUserPref = SettingRow.create(this, R.string.pref_title_edit_user, R.string.pref_summary_edit_user,
                R.drawable.pref_key_edituser);
        mainView.addView(editUserPref.view);

        // ### ADD "LAUNCHER" category
        final CategoryRow launcherCategoryRow = CategoryRow.create(this, R.string.pref_title_launcher,
                R.drawable.pref_category_launcher, 0xff90298b);
        mainView.addView(launcherCategoryRow.view);
        // ### ADD ENTRIES TO "LAUNCHER" category
        final SettingRow setPasswordRow = SettingRow.create(this, R.string.pref_title_set_password,
                R.string.pref_summary_set_password, R.drawable.pref_key_setpassword);
        mainView.addView(setPasswordRow.view);
        // Read once while the menu is built. passwordManager must already be set, which onCreate
        // does before calling buildMenu.
        if (passwordManager.hasPassword()) {
            setPasswordRow.title.setText(R.string.pref_title_change_password);
        }
        final SettingRow clearPasswordRow = SettingRow.create(this, R.string.pref_title_password_clear,
                R.string.pref_summary_password_clear, R.drawable.pref_key_clearpassword);
        mainView.addView(clearPasswordRow.view);

        // ### ADD "HELP" category
        final CategoryRow helpCategoryRow = CategoryRow.create(this, R.string.pref_title_category_help,
                R.drawable.pref_category_help, 0xffa3bf09);
        mainView.addView(helpCategoryRow.view);
        // ### ADD ENTRIES TO "HELP" category
        final SettingRow helpRow = SettingRow.create(this, R.string.pref_title_help, R.string.pref_summary_help,
                R.drawable.pref_key_help);
        mainView.addView(helpRow.view);

        // ### ADD "EXIT" category
        final CategoryRow exitCategoryRow = CategoryRow.create(this, R.string.pref_title_category_exit,
                R.drawable.pref_category_exit, 0xffe44954);
        mainView.addView(exitCategoryRow.view);
        // ### ADD ENTRIES TO "EXIT" category
        final SettingRow exitRow = SettingRow.create(this, R.string.pref_title_exit, R.string.pref_summary_exit,
                R.drawable.pref_key_exit);
        mainView.addView(exitRow.view);

        newUserRow.setClickListener(new NewUserClickListener(this));

        // One dialog instance is created here and shown again on every click of the edit row.
        final UserDialogFragment userSelectDialog = UserDialogFragment.newInstance(this);

        editUserPref.setClickListener(new UserSelectClickListener(this, userSelectDialog));
        setPasswordRow.setClickListener(new PasswordButtonListener(this));
        clearPasswordRow.setClickListener(new ClearPasswordListener(this));
        helpRow.setClickListener(new HelpButtonListener(this));
        exitRow.setClickListener(new ExitButtonListener(this));
    }


    /**
     * This method is used to temporarily store a password.
     *
     * @param password The password entry.
     */
    private void storePendingPassword(final String password) {
        try {
            // Held until step 2 compares it with the retyped entry. A new step 1 overwrites it.
            pendingPassword = password;

            // Show a new password dialog to retype the newly entered password.
            showPasswordDialog(2);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * This method checks is a password setting request is done with or without an existing
     * password.
     */
    final void startPasswordFlow() {
        // With a password set, the chain is 0, 1, 2. Without one it starts at 1 and skips the
        // check.
        if (passwordManager.hasPassword()) {
            // A password is already set - ask for the current password before the new one is set.
            showPasswordDialog(0);
        } else {
            // No password is set - no need to check for current password.
            showPasswordDialog(1);
        }
    }

    /**
     * This method is used to confirm two password entries.
     *
     * @param password The new password.
     */
    private void confirmPassword(final String password) {
        try {
            // Only an exact match is saved. On a mismatch nothing is stored and no further
            // password dialog opens.
            if (pendingPassword.equals(password)) {
                // The passwords are the same. Store the newly entered password.
                new AppPreferences(SettingsActivity.this).setPassword(password);

                // Display a success message.
                Toast.makeText(SettingsActivity.this, getString(R.string.saved_password),
                        Toast.LENGTH_LONG).show();
            } else {
                // The passwords don't match - notify the user.
                new AlertDialog.Builder(SettingsActivity.this).setMessage(R.string.nomatch_password).create().show();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onPasswordCancelled() {
    }

    /**
     * This method is called when a user has been picked via the UserDialogFragment.
     *
     * @param profile The user profile to edit.
     */
    @Override
    public void onUserChanged(final UserProfile profile) {
        // Open up the user editor activity for the specified user.
        final Intent userIntent = new Intent(this, EditUserActivity.class);
        userIntent.putExtra("userID", profile.getUserId());
        startActivity(userIntent);
    }

    /**
     * This method listens for a page passing a new entry.
     *
     * @param identifier The entered password.
     * @param order      The page order that generated the reply.
     */
    @Override
    public void onPasswordEntered(final String identifier, final int order) {
        // order is the step number: 0 leads to 1, 1 leads to 2, and 2 ends the chain.
        switch (order) {
            case 0:
                // Check the password entered.
                checkPassword(identifier);
                break;

            case 1:
                // Save the password as pending.
                storePendingPassword(identifier);
                break;

            case 2:
                // Confirm that it's the same password.
                confirmPassword(identifier);
                break;

            // Any other order is ignored.
            default:
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before buildMenu, which reads passwordManager, and before any row listener can
        // run.
        passwordManager = new AppPreferences(this);
        // Shared static flag. StartScreenActivity sets it back to false in its own onResume.
        MainActivity.clearTaskOnResume = true;

        setContentView(R.layout.settings);

        // The up arrow is handled in onOptionsItemSelected as a plain back press.
        getActionBar().setDisplayHomeAsUpEnabled(true);
        buildMenu();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        boolean eaten;

        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // Up behaves like back and returns to whatever opened settings, without starting a
                // new activity.
                onBackPressed();
                eaten = true;
                break;

            default:
                eaten = super.onOptionsItemSelected(menuItem);
                break;
        }

        return eaten;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Check that we have at least one user.
        final LauncherDatabase database = new LauncherDatabase(this);
        // Re-read on every resume, so a user added through EditUserActivity enables the edit row
        // on return.
        final ArrayList<UserProfile> users = database.getAllUsers();

        // Set the enable state according to the available number of users.
        // If there are no users, the edit user menu button is disabled.
        editUserPref.setEnabledState(users.size() != 0);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
