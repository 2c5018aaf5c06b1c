package com.ixrebex.milanlauncher;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ixrebex.milanlauncher.data.ScenarioLauncher;
import com.ixrebex.milanlauncher.data.UserProfile;

/**
 * This class handles the item click event for the user grid.
 */
class UserGridItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * A link to the external activity.
     */
    final StartScreenActivity activity;
    /**
     * Kept so the clicked item is read from the same GridView that populateUserGrid filled.
     */
    private final GridView gridView;

    /**
     * This class's constructor sets up the link back to the external activity.
     *
     * @param activity The instance of the external activity.
     * @param gridView The user grid.
     */
    UserGridItemClickListener(final StartScreenActivity activity, final GridView gridView) {
        this.activity = activity;
        this.gridView = gridView;
    }

    /**
     * position indexes the adapter's list. The item is cast to UserProfile, so StartUserAdapter
     * must hold only profiles.
     */
    @Override
    public void onItemClick(final AdapterView adapterView, final View view, final int position, final long rowIndex) {
        // Check which user this is.
        final UserProfile profile = (UserProfile) gridView.getItemAtPosition(position);

        // Start the user transition.
        final ScenarioLauncher scenarioLauncher = new ScenarioLauncher(adapterView.getContext());
        // Same launch path StartScreenActivity.onCreate uses for a user index passed in the
        // intent.
        scenarioLauncher.startUserActivity(profile);
    }
}
