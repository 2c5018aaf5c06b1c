package com.ixrebex.milanlauncher;

import android.support.v4.view.ViewPager;

/**
 * This class handles the page change event for the help screen and sets the new page's corresponding position.
 */
class HelpPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    /**
     * A link to the external activity.
     */
    final HelpActivity helpActivity;

    /**
     * This is the constructor which sets up the link back to the activity.
     *
     * @param activity The instance of the help activity.
     */
    HelpPageChangeListener(final HelpActivity activity) {
        helpActivity = activity;
    }

    /**
     * Only the position is stored in currentPage. Nothing else on the help screen is updated here.
     */
    @Override
    public void onPageSelected(final int position) {
        // Set the current page.
        helpActivity.currentPage = position;
    }
}
