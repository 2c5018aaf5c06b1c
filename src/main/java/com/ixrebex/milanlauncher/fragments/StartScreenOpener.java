package com.ixrebex.milanlauncher.fragments;

import android.content.Intent;
import android.view.View;

import com.ixrebex.milanlauncher.StartScreenActivity;

class StartScreenOpener implements View.OnClickListener {
	final UserSelectOptionFragment optionFragment;

	StartScreenOpener(UserSelectOptionFragment f) {
		optionFragment = f;
	}
	
	@Override
	public void onClick(View theButton) {
        Intent homescreen = new Intent(optionFragment.getActivity(), StartScreenActivity.class);
        // The profile is saved before the start screen is launched. The user's id goes
        // along as an extra.
        optionFragment.listener.onSave();
        homescreen.putExtra(StartScreenActivity.USER_INDEX_EXTRA, optionFragment.listener.getUserProfile().getUserId());
        // CLEAR_TOP finishes any activities above an existing start screen in the task instead of
        // stacking a new one.
        homescreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        
        optionFragment.startActivity(homescreen);		
	}
}
