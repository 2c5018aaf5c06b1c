/*
 * Feeds a pager one PageFragment per id in the given array, in array order: the page count is the
 * array's length, and page n is built from fragmentIds[n].
 */
package com.ixrebex.milanlauncher.adapters;

import android.app.Fragment;
import android.app.FragmentManager;

import com.ixrebex.milanlauncher.fragments.PageFragment;

public class FragmentIdPagerAdapter extends android.support.v13.app.FragmentPagerAdapter {
    private int[] fragmentIds;

    public FragmentIdPagerAdapter(FragmentManager fm, int[] fragmentIds) {
        super(fm);
        this.fragmentIds = fragmentIds;
    }

    @Override
    public Fragment getItem(int position) {
        return PageFragment.newInstance(fragmentIds[position]);
    }

    @Override
    public int getCount() {
        return fragmentIds.length;
    }
}
