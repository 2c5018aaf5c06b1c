/*
 * Tests SetChildModeActivity on a package manager that also offers another home screen. The setup
 * installs that other home with a HOME filter. Each test then lets HOME resolve either to a
 * chooser or to this launcher as the preferred home, and starts the activity. It checks which of
 * MainActivity and FakeHome are enabled, whether a confirm dialog appears, and whether a HOME
 * intent is started before the activity finishes.
 */
package com.ixrebex.milanlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

/** SetChildModeActivity, the app's launcher entry: makes this launcher the home screen. */
@RunWith(RobolectricTestRunner.class)
public class ChildModeTest {

    Context context;
    PackageManager pm;
    /**
     * The two components whose enabled states the tests read back.
     */
    ComponentName main;
    ComponentName fakeHome;

    /** The host's part: the device's own home screen is installed too. */
    @Before
    public void deviceWithAnotherHome() {
        context = RuntimeEnvironment.getApplication();
        pm = context.getPackageManager();
        main = new ComponentName(context, MainActivity.class);
        fakeHome = new ComponentName(context, FakeHome.class);
        ShadowPackageManager host = shadowOf(pm);
        PackageInfo info = new PackageInfo();
        info.packageName = "org.example.home";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        host.installPackage(info);
        // The other home's activity is registered with the same HOME filter this launcher answers
        // to, so two homes compete for HOME.
        ComponentName other = new ComponentName(info.packageName, "org.example.home.Home");
        host.addActivityIfNotPresent(other);
        host.addIntentFilterForActivity(other, homeFilter());
    }

    /**
     * MAIN with both the HOME and DEFAULT categories, the filter a home screen declares. It is
     * used for the other home and for the preferred-activity entry.
     */
    static IntentFilter homeFilter() {
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        return home;
    }

    /**
     * Only the action and the HOME category are checked, not the target component, so an intent to
     * any home passes.
     */
    static void assertHome(Intent intent) {
        assertEquals(Intent.ACTION_MAIN, intent.getAction());
        assertTrue(intent.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void withoutADefaultHomeItEnablesMainActivityAndGoesHomeOnceTheParentConfirms() {
        // With two homes and no default, the device resolves HOME to its chooser.
        shadowOf(pm).setShouldShowActivityChooser(true);
        // setup runs create, start and resume, and idling then runs the work the activity posted
        // to the main looper, such as showing its dialog.
        SetChildModeActivity activity = Robolectric.buildActivity(SetChildModeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // At this point MainActivity is enabled and FakeHome is untouched at its default state.
        // The confirm dialog waits, nothing has been started and the activity is still open.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(main));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm.getComponentEnabledSetting(fakeHome));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.confirmdialog4_2), shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // Only after the positive button is the HOME intent started and the activity finished.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertHome(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aConfirmDialogBroughtBackByARotationStillGoesHome() {
        shadowOf(pm).setShouldShowActivityChooser(true);
        ActivityController<SetChildModeActivity> controller =
                Robolectric.buildActivity(SetChildModeActivity.class).setup();
        // recreate destroys and rebuilds the activity as a rotation would, so the dialog now on
        // screen is a restored DialogFragment.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After the recreate, get returns the rebuilt instance, which is the one expected to start
        // HOME.
        SetChildModeActivity activity = controller.get();
        // The first fragment is the dialog that the rotation brought back.
        DialogFragment restored = (DialogFragment) activity.getFragmentManager().getFragments().get(0);
        // Cancelling the restored dialog, rather than pressing its button, is enough for it to
        // still send HOME and finish the new instance.
        restored.getDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertHome(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void asTheDefaultHomeItGoesHomeAtOnceAndEveryStartAppliesChildModeAgain() {
        // The parent has chosen this launcher for HOME, "Always".
        pm.addPreferredActivity(homeFilter(), IntentFilter.MATCH_CATEGORY_EMPTY, null, main);
        // As the preferred home there is no chooser and so no dialog: HOME is started at the first
        // start and the activity finishes.
        ActivityController<SetChildModeActivity> controller =
                Robolectric.buildActivity(SetChildModeActivity.class).setup();
        SetChildModeActivity activity = controller.get();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(main));
        assertHome(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Started again with MainActivity already enabled: FakeHome is switched on around the
        // launch and off again.
        controller.pause().stop().restart().start();
        assertHome(shadowOf(activity).getNextStartedActivity());
        // FakeHome ends explicitly DISABLED, not DEFAULT as in the first test, which shows the
        // toggle ran.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(fakeHome));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(main));
    }
}
