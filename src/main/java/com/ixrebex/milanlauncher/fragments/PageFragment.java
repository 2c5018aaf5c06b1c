/*
 * Shows one static page whose layout resource id is passed in as the "page" argument. newInstance
 * stores the id in the argument bundle, onCreate reads it back into a field, and onCreateView
 * inflates that layout without attaching it to the container.
 */
package com.ixrebex.milanlauncher.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class PageFragment extends Fragment {
    private int page;

    public static PageFragment newInstance(int page) {
        PageFragment fragmentFirst = new PageFragment();
        Bundle args = new Bundle();
        args.putInt("page", page);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading from the arguments, not a constructor, lets the id come back when the framework
        // recreates the fragment.
        page = getArguments().getInt("page");
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(page, container, false);
    }

}
