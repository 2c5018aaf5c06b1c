/*
 * Installs two host apps, opens the launcher list, waits for the loading dialog and reads each
 * label back from the rows the adapter builds.
 */
package com.ixrebex.milanlauncher;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The full list of launchable apps. */
@RunWith(RobolectricTestRunner.class)
public class AppLauncherTest {

    @Test
    public void listsEveryLaunchableAppOnceLoadedAndDismissesTheLoadingDialog() throws Exception {
        Robolectric.buildActivity(MainActivity.class).create();
        HostApps.install("org.zoo", "org.zoo.Main", "Zoo");
        HostApps.install("org.abc", "org.abc.Main", "Abc");

        AppLauncherActivity activity = Robolectric.buildActivity(AppLauncherActivity.class).setup().get();
        // The latest dialog is the loading dialog; it is passed to UserAppsTest.awaitLoading
        // before the adapter is read, because the list is filled only after the background load.
        UserAppsTest.awaitLoading(ShadowDialog.getLatestDialog());
        ListAdapter adapter = activity.getListView().getAdapter();

        List<String> labels = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built through the adapter with no recycled view, so the label comes from
            // the row layout's app-name view.
            View row = adapter.getView(i, null, activity.getListView());
            labels.add(((TextView) row.findViewById(R.id.applauncherrow_appname)).getText().toString());
        }
        // Zoo was installed first yet is expected last, so the list is ordered by label, and
        // nothing but the two installed apps is expected.
        assertEquals(Arrays.asList("Abc", "Zoo"), labels);
    }
}
