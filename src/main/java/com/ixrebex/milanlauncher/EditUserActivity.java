/*
 * Hosts the screens for creating or editing one user profile. An options fragment chooses among an
 * edit form, suggestions and the user's apps, and those fragments report back through the
 * UserEditListener callbacks implemented here. The profile in the user field is loaded from
 * LauncherDatabase by userID, rebuilt from saved state, or created fresh. Edits set userChanged
 * through onChanged, and onSave writes to the database only when the profile is complete and
 * changed; it runs on every option switch and on back. Across rotation, onSaveInstanceState puts
 * the fields in the bundle and the photo in a private file, and restoreUser reads both back.
 */
package com.ixrebex.milanlauncher;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.ixrebex.milanlauncher.data.UserProfile;
import com.ixrebex.milanlauncher.database.LauncherDatabase;
import com.ixrebex.milanlauncher.fragments.SuggestionsFragment;
import com.ixrebex.milanlauncher.fragments.UserAppsFragment;
import com.ixrebex.milanlauncher.fragments.UserEditFragment;
import com.ixrebex.milanlauncher.fragments.UserSelectOptionFragment;
import com.ixrebex.milanlauncher.listeners.UserEditListener;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public class EditUserActivity extends Activity implements UserEditListener
{

	
	boolean twoPane = false;
	UserSelectOptionFragment optionsFragment;
	UserProfile user;
	/**
	 * Set by onChanged and cleared after a successful save, so repeated onSave calls do not write
	 * the same data twice.
	 */
	boolean userChanged;
	/**
	 * True until the created-user overlay has been shown once; loading an existing user clears it,
	 * so the overlay never appears for profiles already in the database.
	 */
	boolean infoPending = true;
	/**
	 * The overlay inflated by showInfoView while it is attached to the content root, otherwise
	 * null.
	 */
	View infoView = null;
	
	private void showFragment(Fragment fragment,String tag)
	{
		if (findViewById(R.id.usercontent_fragment) != null)
		{
			// With a content pane present, the new fragment receives the launch extras and
			// replaces the pane without a back-stack entry.
			fragment.setArguments(getIntent().getExtras());
			getFragmentManager().beginTransaction().replace(R.id.usercontent_fragment, fragment, tag).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
		}
		else
		{
			fragment.setArguments(new Bundle());
			// In the single-container layout the fragment replaces the options list and is pushed
			// on the back stack, so back returns to the options; it gets an empty bundle instead
			// of the extras.
			getFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, tag).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(null).commit();
		}
	}
	
	private void showEditUserFragment()
	{
		UserEditFragment frag = new UserEditFragment();
		showFragment(frag,"edituser");
	}
	
	private void showSuggestionsFragment()
	{
		SuggestionsFragment frag = new SuggestionsFragment();
		showFragment(frag,"suggestions");
	}
	
	private void showUserAppsFragment()
	{
		UserAppsFragment frag = new UserAppsFragment();
		showFragment(frag,"userapps");
	}
	
	
	
	
	private void showInfoView()
	{
		//Show informative view
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Inflated with no parent because it is attached to the activity's content root below.
		infoView = inflater.inflate(R.layout.infousercreated, null);
		
		FrameLayout rootView = (FrameLayout)findViewById(android.R.id.content);
		if (rootView != null)
		{
			// Fades from transparent to opaque over 500 ms; fillAfter keeps it opaque once the
			// animation ends.
			AlphaAnimation im = new AlphaAnimation(0,1);
			im.setDuration(500);
			im.setFillAfter(true);
			rootView.addView(infoView);
			infoView.startAnimation(im);
			infoView.findViewById(R.id.infousercreated).setOnClickListener(new EditUserClickListener(this));
		}
	}
	
	/**
	 * Package-visible so other classes can dismiss the overlay; infoView is cleared only when the
	 * content root is found.
	 */
	final void removeInfoView()
	{
		if (infoView != null)
		{
			FrameLayout rootView = (FrameLayout)findViewById(android.R.id.content);
			if (rootView != null)
			{
				rootView.removeView(infoView);
				infoView = null;
			}
		}
	}
	
	
	
	
	@Override
	public UserProfile getUserProfile()
	{
		return user;
	}

	@Override
	public void selectOption(int choice)
	{
		// Choices 0, 1 and 2 open the edit form, suggestions and user apps; any other value does
		// nothing. Each handled choice also saves pending edits.
		switch (choice)
		{
			case 0:
				showEditUserFragment();
				onSave();
				break;
			case 1:
				showSuggestionsFragment();
				onSave();
				break;
			case 2:
				showUserAppsFragment();
				onSave();
				break;
		}
	}
	
	@Override
	public void onChanged()
	{
		//Show PLAY! button
		optionsFragment.showPlayButton();
		userChanged = true;
		// Only the first change after creating a new user shows the overlay.
		if (infoPending)
		{
			showInfoView();
			infoPending = false;
		}
		setTitle(user.getName());
		
	}
	

	@Override
	public void onCancel()
	{
		//Delete User
		LauncherDatabase db = new LauncherDatabase(EditUserActivity.this);
		// The delete is keyed by getUserId, the same value stored as userID in saved state.
		db.deleteUser(user.getUserId());
		Toast.makeText(getApplicationContext(), getText(R.string.user_deleted), Toast.LENGTH_SHORT).show();
		// The delete runs whether or not the profile was ever saved, then the activity closes.
		finish();
	}

	@Override
	public void onSave()
	{
		//Save User
		if (user.isComplete() && userChanged)
		{
			// Reached only when the profile is complete and has changed since the last save.
			LauncherDatabase db = new LauncherDatabase(EditUserActivity.this);
			db.saveUser(user);
			setTitle(user.getName());
			// The edit form is found by the tag showFragment gave it; when it is on screen it is
			// switched to delete mode and refreshes its fields.
			UserEditFragment frag = (UserEditFragment)getFragmentManager().findFragmentByTag("edituser");
			if (frag != null)
			{
				frag.setDeleteMode();
				frag.refreshFields();
			}
			userChanged = false;
			Toast.makeText(getApplicationContext(), getText(R.string.user_saved), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean isReady()
	{
		return user.isComplete();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	    super.onActivityResult(requestCode, resultCode, data);
	}

    @Override
    public void onBackPressed()
    {
    	//Save current user if possible first
    	onSave();
    	//Remove info view if any
    	removeInfoView();
		// super pops the fragment back stack if it has entries, otherwise finishes the activity.
		super.onBackPressed();
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState)
	{

	    super.onCreate(savedInstanceState);
	    
	    Bundle arguments = null;
	    boolean oldBundle = false;
	    // Saved state takes priority over the launch extras, so after rotation the profile comes
	    // from what onSaveInstanceState wrote.
	    if (savedInstanceState != null)
	    {
	    	oldBundle = true;
	    	arguments = savedInstanceState;
	    }
	    else
	    {
	    	arguments = getIntent().getExtras();
	    }
	    
	    
	    if (arguments != null)
	    {
	    	//Load existing user
	    	if (arguments.containsKey("userID"))
	    	{
	    		LauncherDatabase db = new LauncherDatabase(EditUserActivity.this);
	    		// A null result leads to restoreUser, which fills the profile only when the bundle
	    		// carries savedInstance, so a fresh launch with an unknown id gets an empty
	    		// profile.
	    		user = db.getUser(arguments.getInt("userID"));
	    		if (user != null)
	    		{
	    			setTitle(user.getName());
	    			infoPending = false;
	    		}
	    		else
	    		{
	    			//User is new!
	    			restoreUser(arguments);
	    		}
	    	}
	    }
	    else
	    {
	    	
	    	//Create a new user profile
	    	user = new UserProfile(EditUserActivity.this);
	    }
	    
	    
        setContentView(R.layout.edituseroptions);
        
        
        
        // In this layout the options fragment is added in code to fragment_container; in the other
        // it is declared in the layout with id useroption_fragment.
        if (findViewById(R.id.fragment_container) != null)
        {
            twoPane = true;

            // On restore the fragment manager re-creates the fragments itself, so the options
            // fragment is only looked up here.
            if (oldBundle == true)
            {
            	optionsFragment = (UserSelectOptionFragment)getFragmentManager().findFragmentByTag("useroptions");
            	// Home-up is enabled here as well because the early return skips the call at the
            	// end of onCreate.
            	getActionBar().setDisplayHomeAsUpEnabled(true);
            	return;
            }
            
            
            optionsFragment = new UserSelectOptionFragment();
            optionsFragment.setArguments(getIntent().getExtras());
            getFragmentManager().beginTransaction().replace(R.id.fragment_container, optionsFragment, "useroptions").commit();
        }
        else
        {
            twoPane = false;
            
            optionsFragment = (UserSelectOptionFragment)getFragmentManager().findFragmentById(R.id.useroption_fragment);
            // This layout shows the edit form at once instead of waiting for an option to be
            // picked.
            showEditUserFragment();
        }
        getActionBar().setDisplayHomeAsUpEnabled(true);
        
	}
	
	/**
	 * Reads the keys written by onSaveInstanceState. userID holds getUserId and userGender
	 * holds getGender.
	 */
	private void restoreUser(Bundle arguments)
	{
		//Create a new user
		user = new UserProfile();
		
		//First, load all user info
    	if (arguments.containsKey("savedInstance"))
    	{
    		if (arguments.getBoolean("savedInstance") == true)
    		{
    			user.setUserId(arguments.getInt("userID"));
    			user.setName(arguments.getString("userName"));
    			user.setGender(arguments.getInt("userGender"));
    			
    			if (arguments.containsKey("userBirthday"))
    			{
	    			// The default-locale short date format matches the one in onSaveInstanceState,
	    			// so the text round-trips; a parse failure leaves the birthday unset.
	    			DateFormat formatter = DateFormat.getDateInstance(DateFormat.SHORT);
	                try
	                {
	    				Date date = formatter.parse(arguments.getString("userBirthday"));
	    				user.setBirthday(date);
	    			}
	                catch (ParseException e)
	                {
	    				e.printStackTrace();
	    			}
    			}
    			//Then, load user photo
    			try
    			{
    				// Reads the file written by onSaveInstanceState; if it is empty or
    				// undecodable, decodeStream returns null and the profile has no photo, while a
    				// missing file falls through to the gender default.
    				FileInputStream photo = openFileInput("temp_user_image");
    				Bitmap bmp = BitmapFactory.decodeStream(photo);
    				user.setPhoto(bmp);
    				photo.close();
    			}
    			catch (IOException e)
    			{
    				//Create a default bitmap
    				if (user.getGender() == 1)
    				{
    					//Girl
    					user.setPhoto(BitmapFactory.decodeResource(getResources(), R.drawable.user_girl));
    				}
    				else
    				{
    					//Boy
    					user.setPhoto(BitmapFactory.decodeResource(getResources(), R.drawable.user_boy));
    				}
    			}
    		}
    	}
		
	}
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
		boolean click = false;

    	switch (item.getItemId())
    	{
    		case android.R.id.home:
    		{
    			// Home-up behaves like back, so complete edits are saved before leaving.
    			onBackPressed();
    			click = true;
    			break;
    		}
    		default:
    			click = super.onOptionsItemSelected(item);
    	}
    	return click;
    }
	
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
    }
    
    @Override
    public void onSaveInstanceState(Bundle savedState)
    {
        super.onSaveInstanceState(savedState);
        
        //Rotating screen saves all current user info.
        savedState.putBoolean("savedInstance", true);
        savedState.putInt("userID", user.getUserId());
        savedState.putString("userName", user.getName());
        savedState.putInt("userGender", user.getGender());
        // The birthday key is omitted when there is no birthday, which restoreUser detects with
        // containsKey.
        if (user.getBirthday() != null)
        {
        	DateFormat formatter = DateFormat.getDateInstance(DateFormat.SHORT);
        	savedState.putString("userBirthday", formatter.format(user.getBirthday()));
        }
        
    	Bitmap photo = user.getPhoto();
		try
		{
			// The bitmap goes to a private file rather than the bundle; the file is created even
			// when the photo is null, leaving it empty. PNG is lossless, so the quality value 90
			// has no effect.
			FileOutputStream output = openFileOutput("temp_user_image", MODE_PRIVATE);
			if (photo != null) photo.compress(Bitmap.CompressFormat.PNG, 90, output);
			output.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
    }
}
