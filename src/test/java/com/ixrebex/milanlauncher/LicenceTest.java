/*
 * Covers the no-licence path. The start screen opens NoLicenseDialogActivity; its store button
 * opens the unlocker's listing, and its continue button schedules repeating checks. A scheduled
 * check opens the dialog with should_exit set, and its exit button disables MainActivity as home.
 * Static state in MainActivity, NoLicenseDialogActivity and LicenseChecker lives on between tests,
 * so freshProcess resets it first. startScreenDialogIntent, showDialog and closeWith drive the
 * dialogs.
 */
package com.ixrebex.milanlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.ixrebex.milanlauncher.license.LicenseChecker;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Nothing here installs or fakes an unlocker signed like this app: the check always fails. */
@RunWith(RobolectricTestRunner.class)
public class LicenceTest {

    /**
     * The unlocker's package id, which both store links must name.
     */
    private static final String UNLOCKER = "com.ixrebex.milanlauncherunlocker";

    private Application app;

    @Before
    public void freshProcess() {
        app = RuntimeEnvironment.getApplication();
        // These statics outlive each test, so they are reset as a new process would start them.
        MainActivity.launcherEnabled = true;
        NoLicenseDialogActivity.visible = false;
        // Stops checks that an earlier test scheduled, so none fires during this one.
        LicenseChecker.cancelChecks();
    }

    @Test
    public void withoutUnlockerTheStartScreenShowsTheDialogWhoseStoreButtonOpensTheUnlocker() {
        showDialog(startScreenDialogIntent());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The start screen's dialog offers continuing, not exiting, on its negative button.
        assertEquals(app.getString(R.string.continue_eval),
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + UNLOCKER, store.getDataString());
    }

    @Test
    public void continuingSchedulesACheckWhoseExitLeavesTheLauncherAsHome() {
        closeWith(showDialog(startScreenDialogIntent()), AlertDialog.BUTTON_NEGATIVE);
        // Continuing opens nothing at once; the check only comes after the delay.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Fifteen minutes of looper time is enough for the scheduled check to start the dialog
        // again, this time with should_exit true.
        shadowOf(Looper.getMainLooper()).idleFor(15, TimeUnit.MINUTES);
        Intent check = shadowOf(app).getNextStartedActivity();
        assertTrue(check.getBooleanExtra("should_exit", false));
        ActivityController<NoLicenseDialogActivity> exit = showDialog(check);
        assertEquals(app.getString(R.string.exit), ShadowAlertDialog.getLatestAlertDialog()
                .getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // Choosing exit disables MainActivity and starts HOME, which then resolves to no activity
        // here.
        closeWith(exit, AlertDialog.BUTTON_NEGATIVE);

        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        PackageManager pm = app.getPackageManager();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                pm.getComponentEnabledSetting(new ComponentName(app, MainActivity.class)));
        assertNull(pm.resolveActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0));
        // The checks stop once the launcher has left.
        shadowOf(Looper.getMainLooper()).idleFor(15, TimeUnit.MINUTES);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anUnlockerOfAnotherSignerDoesNotPassAndTheStartChecksOnce() {
        HostApps.install(UNLOCKER, UNLOCKER + ".Main", "Unlocker");
        // This consumes the dialog from the first start, so the second start screen below is
        // checked alone.
        startScreenDialogIntent();

        Robolectric.buildActivity(StartScreenActivity.class).setup();
        // A second start in the same process opens no further dialog.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aScheduledCheckOpensNoSecondDialogAndKeepsChecking() {
        ActivityController<NoLicenseDialogActivity> shown = showDialog(startScreenDialogIntent());
        // While the dialog is visible, a due check opens nothing but stays scheduled. After the
        // dialog is destroyed, the next check opens it with should_exit.
        LicenseChecker.scheduleChecks(app);

        shadowOf(Looper.getMainLooper()).idleFor(15, TimeUnit.MINUTES);
        assertNull(shadowOf(app).getNextStartedActivity());

        shown.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(15, TimeUnit.MINUTES);
        assertTrue(shadowOf(app).getNextStartedActivity().getBooleanExtra("should_exit", false));
    }

    @Test
    public void withoutAStoreAppTheStoreButtonOpensTheWebListing() {
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        showDialog(startScreenDialogIntent());
        // With this set, starting an activity that no installed activity resolves throws. The
        // market link then fails, and the http listing that the browser filter accepts is opened
        // instead.
        shadowOf(app).checkActivities(true);

        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("http://play.google.com/store/apps/details?id=" + UNLOCKER,
                shadowOf(app).getNextStartedActivity().getDataString());
    }

    /** Starts the start screen and returns what it opens: the no-licence dialog's activity. */
    private Intent startScreenDialogIntent() {
        Robolectric.buildActivity(StartScreenActivity.class).setup();
        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals(NoLicenseDialogActivity.class.getName(), dialog.getComponent().getClassName());
        // The default is true, so an intent without the extra fails here too.
        assertFalse(dialog.getBooleanExtra("should_exit", true));
        // Clears the queue so a test's later getNextStartedActivity sees only what happens after
        // the dialog.
        shadowOf(app).clearNextStartedActivities();
        return dialog;
    }

    private static ActivityController<NoLicenseDialogActivity> showDialog(Intent intent) {
        return Robolectric.buildActivity(NoLicenseDialogActivity.class, intent).setup();
    }

    /** Presses a button; the system then stops the finished activity. */
    private static void closeWith(ActivityController<NoLicenseDialogActivity> shown, int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The pressed button must have finished the dialog activity before it is torn down.
        assertTrue(shown.get().isFinishing());
        // The teardown clears the dialog's visible state, as a real stop would, so later checks
        // may open it.
        shown.pause().stop().destroy();
    }
}
