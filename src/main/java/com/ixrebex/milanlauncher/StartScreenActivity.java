package com.ixrebex.milanlauncher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixrebex.milanlauncher.adapters.StartUserAdapter;
import com.ixrebex.milanlauncher.data.ScenarioLauncher;
import com.ixrebex.milanlauncher.data.UserProfile;
import com.ixrebex.milanlauncher.database.LauncherDatabase;
import com.ixrebex.milanlauncher.listeners.PasswordListener;
import com.ixrebex.milanlauncher.fragments.dialogs.PasswordDialog;
import com.ixrebex.milanlauncher.license.AppPreferences;
import com.ixrebex.milanlauncher.license.LicenseChecker;
import com.ixrebex.milanlauncher.tasks.RecommendationsLoadTask;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * The start screen activity showing the user grid.
 */
public class StartScreenActivity extends Activity implements PasswordListener {

    /**
     * This constant defines the extra key holding the index of the user profile to start.
     */
    public static String USER_INDEX_EXTRA = "uitl";

    /**
     * Populate the user grid view.
     *
     * @param users The array of user profile.
     */
    private void populateUserGrid(final ArrayList<UserProfile> users) {
        // Create the user grid.
        final StartUserAdapter userAdapter = new StartUserAdapter(this, R.layout.startusercell, users);
        final GridView gridView = (GridView) findViewById(R.id.users_gridView);

        // At most three columns.
        final int numColumns = Math.min(users.size(), 3);
        // Columns are min(size, 3): 1 user gives 1 column, 2 give 2, 7 give 3. This is only called
        // from onStart with a non-empty list, since an empty one would give 0 columns.
        gridView.setNumColumns(numColumns);
        gridView.setAdapter(userAdapter);

        // Clicks look the profile up through this grid, so the adapter's items must be UserProfile
        // objects.
        gridView.setOnItemClickListener(new UserGridItemClickListener(this, gridView));
    }

    /**
     * This method is used to display the parents zone and keep unauthorized children out.
     */
    private void requestParentZone() {
        final AppPreferences passwordManager = new AppPreferences(StartScreenActivity.this);
        // Without a stored password, the parents' zone opens at once.
        if (passwordManager.hasPassword()) {
            // Ask for the current password.
            final PasswordDialog userDialog = PasswordDialog.newInstance(0);
            // Only step 0 is shown here. onPasswordEntered ignores order and only checks the
            // password.
            userDialog.show(getFragmentManager(), "userPassword");
        } else {
            openSettings();
        }
    }

    /**
     * This method opens SettingsActivity.
     */
    private void openSettings() {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    @Override
    public void onPasswordCancelled() {
    }

    /**
     * This method is implemented to analyze the password passed from a password dialog fragment.
     *
     * @param identifier The password field content.
     * @param order      The password page order.
     */
    @Override
    public void onPasswordEntered(final String identifier, int order) {
        final AppPreferences passwordManager = new AppPreferences(StartScreenActivity.this);
        // Check the password.
        if (passwordManager.checkPassword(identifier)) {
            // Open the settings menu.
            openSettings();
        } else {
            // Show a message with wrong password info.
            Toast.makeText(this, getString(R.string.wrong_password), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Back is swallowed so the start screen cannot be left with the back key.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * When the activity is created, we set up the window and start a requested user.
     *
     * @param savedInstanceState The saved instance state.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Flags and mask are the same four bits, so these are switched on and no other window flag
        // changes. The screen goes full screen, shows over the lock screen, turns the display on
        // and dismisses the keyguard.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        // Check for an extra containing the user to start.
        final Bundle extras = getIntent().getExtras();
        // A caller can start a user at once by putting an int under USER_INDEX_EXTRA.
        if ((extras != null) && extras.containsKey(USER_INDEX_EXTRA)) {
            final int userIndex = extras.getInt(USER_INDEX_EXTRA);
            final LauncherDatabase database = new LauncherDatabase(this);
            final UserProfile profile = database.getUser(userIndex);
            getIntent().removeExtra(USER_INDEX_EXTRA);


            // An index with no matching profile starts nothing, and the normal start screen is
            // shown.
            if (profile != null) {
                // Start the user's first app.
                final ScenarioLauncher scenarioLauncher = new ScenarioLauncher(this);
                scenarioLauncher.startUserActivity(profile);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.settings_menu, menu);
        // Returning true lets the menu with the parents' zone item be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        boolean eaten = true;

        switch (menuItem.getItemId()) {
            case R.id.parentzone:
                requestParentZone();
                break;

            case android.R.id.home:
                // The "Home" clicked, navigate to the main activity.
                final Intent upIntent = new Intent(this, MainActivity.class);
                // CLEAR_TOP reuses an existing MainActivity in the task and drops any activities
                // above it.
                upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(upIntent);
                break;

            default:
                eaten = super.onOptionsItemSelected(menuItem);
                break;
        }

        return eaten;
    }

    @Override
    protected void onResume() {
        // Set before super.onResume. SettingsActivity sets the same flag to true.
        MainActivity.clearTaskOnResume = false;
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Get available users.
        final LauncherDatabase database = new LauncherDatabase(this);
        // The layout is chosen here rather than in onCreate, so returning from settings rebuilds
        // it from a fresh user list.
        final ArrayList<UserProfile> users = database.getAllUsers();

        // But first, check to see if the cards need to be resaved.
        final AppPreferences preferences = new AppPreferences(this);
        // Resaving happens once, on the first start, while the updatedDates flag is still unset.
        if (!preferences.takeUpdatedDatesFlag()) {
            database.resaveAllUsers();
        }

        // Clear pending installation records.
        database.clearPendingInstallations();

        // Check to see if there are any applications removed.
        database.removeUninstalledApps();

        // No users? Display the new user screen.
        if (users.size() == 0) {
            // Show the main layout.
            setContentView(R.layout.mainnouser);

            // Start the arrow blinking.
            final ImageView arrow = (ImageView) findViewById(R.id.indicator_arrow);

            final Animation arrowAnimation = AnimationUtils.loadAnimation(this, R.anim.arrow_bounce);
            arrowAnimation.reset();
            // REVERSE with INFINITE repeats makes the arrow bounce back and forth for as long as
            // the screen shows.
            arrowAnimation.setRepeatMode(Animation.REVERSE);
            arrowAnimation.setRepeatCount(Animation.INFINITE);
            arrow.startAnimation(arrowAnimation);
        } else {
            // Show the main layout.
            setContentView(R.layout.main);
            populateUserGrid(users);
        }

        // Perform a one-time recommendation load.
        if (!MainActivity.startupDone) {
            // startupDone is a shared static flag, so the load runs once per process however often
            // onStart is called.
            new RecommendationsLoadTask(this).execute();
            MainActivity.startupDone = true;
        }

        // ### Dim the system bars.
        findViewById(android.R.id.content).setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);

        // Check for a valid license.
        if (MainActivity.launcherEnabled) {
            // Cleared before the check, so the license check runs only once until something sets
            // launcherEnabled again.
            MainActivity.launcherEnabled = false;

            if (!LicenseChecker.isSignatureValid(this)) {
                // No license found for this application - display an appropriate dialog.
                NoLicenseDialogActivity.start(this, false);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        // Focus is lost when, for example, the status bar is pulled down. Collapsing it keeps the
        // user on the start screen.
        if (!hasFocus) {
            try {
                // Collapse the status bar.
                final Object service = getSystemService("statusbar");
                final Class<?> statusBarManager = Class.forName("android.app.StatusBarManager");
                final Method collapse = statusBarManager.getMethod("collapse");
                collapse.setAccessible(true);
                collapse.invoke(service);
            } catch (final Exception ignored) {
            }
        }
    }
}
