/*
 * Lists the device's apps and lets the user toggle them for their profile. onCreateView sets up an
 * adapter over an empty list, starts a background thread running AppLoadTask, which calls
 * loadApps, and shows a progress dialog. loadApps fills apps off the UI thread and posts
 * AppListUpdater to the UI thread, which fills the adapter and dismisses the dialog. Taps on a row
 * toggle that app on the user profile through the adapter.
 */
package com.ixrebex.milanlauncher.fragments;

import android.app.Activity;
import android.app.ListFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.ixrebex.milanlauncher.R;
import com.ixrebex.milanlauncher.adapters.UserAppsAdapter;
import com.ixrebex.milanlauncher.data.AppLister;
import com.ixrebex.milanlauncher.data.UserProfile;
import com.ixrebex.milanlauncher.listeners.UserEditListener;

import java.util.ArrayList;

public class UserAppsFragment extends ListFragment {
	UserEditListener userEditListener;
	UserAppsAdapter mAdapter;
	
	/**
	 * Shown in onCreateView and dismissed by AppListUpdater once loading ends.
	 */
	ProgressDialog mDialog = null;
	Runnable mLoadAppsTask = null;

    /**
     * Set by the background load and read by AppListUpdater on the UI thread.
     */
    ArrayList apps = null;
    AppLister mAppLoader = null;

    private Runnable returnApps = new AppListUpdater(this);
    
	/**
	 * Runs on the loader thread. Any exception is logged and swallowed, and returnApps is posted
	 * to the UI thread either way, so the progress dialog is still closed.
	 */
	final void loadApps() {
		final Activity activity = getActivity();
		try {
			mAppLoader = new AppLister(activity.getPackageManager());
			apps = mAppLoader.loadApps(false);
	
		} catch (Exception e) {
			Log.e("BACKGROUND PROC:", String.valueOf(e.getMessage()));
		}
	
		activity.runOnUiThread (returnApps);
	}
	
	/**
	 * The host activity must implement UserEditListener, which supplies the profile used by the
	 * adapter and by the toggling of rows.
	 */
	@Override
	public void onAttach(Activity activity) {
	    super.onAttach(activity);
	    try {
	    	userEditListener = (UserEditListener) activity;
	    } catch (ClassCastException e) {
	        throw new ClassCastException(activity.toString() + " must implement OnUserEditListener");
	    }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(
			R.layout.userapps, container, false);

		apps = new ArrayList();
		mAdapter = new UserAppsAdapter(getActivity(), R.layout.applauncherrow,
			apps, userEditListener.getUserProfile());
		setListAdapter(mAdapter);
        
        mLoadAppsTask = new AppLoadTask(this);
        new Thread(null, mLoadAppsTask, "AppLoaderThread").start();
        
        mDialog = ProgressDialog.show(getActivity(), 
            getActivity().getResources().getString(R.string.hold_on) + "...",  
            getActivity().getResources().getString(R.string.loading_apps), true);
        	
		return rootView;
	}
	
	@Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Log.i("HomeFragment", "Item clicked: " + id);
        
        UserProfile user = userEditListener.getUserProfile();
        
        // The toggle is applied against the current profile, and the list is redrawn to show the
        // new state.
        mAdapter.toggleSelection(user, position);
        
        mAdapter.notifyDataSetChanged();
    }
	
	
	@Override
    public void onStart() {
        super.onStart();
                
		// Hide keyboard
    	InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    	imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
	}

}
