/*
 * Checks the help screen's ViewPager of ten image pages: which pages are built at start and how
 * they look, then how the action-bar arrows, Back and Home move through the pages or close the
 * screen. Each test opens a fresh activity with open() and reads page images with image().
 */
package com.ixrebex.milanlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The help pages, paged by swiping, by the action bar's arrows and by Back. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    static HelpActivity open() {
        // setup() runs the activity through create, start, resume and visible, so the pager has
        // laid out its first pages.
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // Work posted to the main looper runs here, before any assert reads the pager's children
        // or their alpha and scale.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The help image a page shows. */
    static int image(View page) {
        // Assumes each page's first child is its ImageView; the drawable's resource id can then be
        // compared directly with R.drawable ids.
        return shadowOf(((ImageView) ((ViewGroup) page).getChildAt(0)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheTenHelpPagesWithTheScaleFadeTransition() {
        HelpActivity activity = open();
        ViewPager pager = activity.findViewById(R.id.helpPager);
        assertEquals(10, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // The first page and the one after it are built; the next one waits faded out and shrunk.
        assertEquals(2, pager.getChildCount());
        View first = pager.getChildAt(0);
        View second = pager.getChildAt(1);
        assertEquals(R.drawable.help_1, image(first));
        assertEquals(R.drawable.help_2, image(second));
        assertEquals(1f, first.getAlpha(), 0f);
        assertEquals(0f, second.getAlpha(), 0f);
        assertEquals(0.75f, second.getScaleX(), 0f);
    }

    @Test
    public void arrowsMoveOnePageBackStepsBackAndLeavesFromTheFirstAndHomeLeaves() {
        HelpActivity activity = open();
        ViewPager pager = activity.findViewById(R.id.helpPager);
        // On the first page the left arrow does nothing: the pager does not wrap round to the last
        // page.
        shadowOf(activity).clickMenuItem(R.id.nav_left);
        assertEquals(0, pager.getCurrentItem());
        shadowOf(activity).clickMenuItem(R.id.nav_right);
        shadowOf(activity).clickMenuItem(R.id.nav_right);
        assertEquals(2, pager.getCurrentItem());
        shadowOf(activity).clickMenuItem(R.id.nav_left);
        assertEquals(1, pager.getCurrentItem());

        // While not on the first page, Back moves one page back and leaves the activity open.
        activity.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // A new activity is needed because the first one is already finishing.
        HelpActivity again = open();
        shadowOf(again).clickMenuItem(android.R.id.home);
        assertTrue(again.isFinishing());
    }
}
