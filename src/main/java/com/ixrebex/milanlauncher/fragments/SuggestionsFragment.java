/*
 * Builds a suggestion list from the suggestions database and narrows it by four filters held in
 * fields. onAttach takes the host activity as the source of the user. onCreateView loads the
 * suggestions, the category names and the user profile. onStart works out the user's age, resets
 * the other filters to their any values, builds the adapter and puts a click listener on each
 * filter field. Tapping a field opens its dialog through showSuggestionDialog; the matching setter
 * then writes the field's text, stores the value and refilters the list.
 */
package com.ixrebex.milanlauncher.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.ixrebex.milanlauncher.R;
import com.ixrebex.milanlauncher.adapters.SuggestionAdapter;
import com.ixrebex.milanlauncher.data.UserProfile;
import com.ixrebex.milanlauncher.database.SuggestionsDatabase;
import com.ixrebex.milanlauncher.listeners.SuggestionFilterListener;
import com.ixrebex.milanlauncher.listeners.UserEditListener;
import com.ixrebex.milanlauncher.fragments.dialogs.AgePickerDialog;
import com.ixrebex.milanlauncher.fragments.dialogs.CategoryDialog;
import com.ixrebex.milanlauncher.fragments.dialogs.LanguageDialog;
import com.ixrebex.milanlauncher.fragments.dialogs.PriceDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Lets the user filter suggestions by age, price, category and language. Each dialog result comes
 * back through a SuggestionFilterListener callback, which updates one filter and refreshes the list.
 */
public class SuggestionsFragment extends Fragment implements SuggestionFilterListener {
	/**
	 * Age in whole years used as a filter; onStart first sets it from the user's birthday.
	 */
	private int age;
	UserProfile user;
	UserEditListener userEditListener;
	SuggestionAdapter adapter;
	/**
	 * Unfiltered suggestions from the database; each refilter starts again from this full list.
	 */
	ArrayList suggestions;
	/**
	 * Category id to name lookup, passed to the adapter and to the detail dialog.
	 */
	SparseArray categoryNames;
	/**
	 * Price filter code: 5 is free, 6 is paid and 7 is any; onStart starts it at 7.
	 */
	private int price;
	/**
	 * Category id filter, where -1 stands for any category.
	 */
	private int category;
	/**
	 * Language code filter, where "any" means no language limit.
	 */
	private String language;
	
	/**
	 * Each setter calls this after changing one filter. It uses adapter, which onStart creates, so
	 * the setters must not run before onStart.
	 */
	private void refreshSuggestions(){
	    adapter.filterSuggestions(suggestions, age, price, category, language);
	}
	
	/**
	 * Exposes the category map loaded in onCreateView through the filter listener interface.
	 */
	@Override
	public SparseArray getCategoryNames() {	
		return categoryNames;
	}
	
    void showSuggestionDialog(int setting) {	    
		// Create the fragment and show it as a dialog.
	    // Settings: 0 = age, 1 = price, 2 = category, 3 = language
	    switch(setting) {
	    case 2:     
	    	DialogFragment newFragment = CategoryDialog.newInstance(this,
	    		category);

	    	newFragment.show(getFragmentManager(), "category");
	    	
	    	break;
	    case 0:
        	// The current age is read back from the age field's text, not from the age field of
        	// the class. Integer.valueOf throws NumberFormatException if that text is not a whole
        	// number.
        	DialogFragment newFragment2 = AgePickerDialog.newInstance(this,
        		Integer.valueOf(((EditText)getView().findViewById(R.id.ageSuggestionEditText)).getText().toString()));
        	
        	newFragment2.show(getFragmentManager(), "age");
	    	break;
	    case 1:
	    	String comparePrice = ((EditText)getView().findViewById(R.id.priceSuggestionEditText)).getText().toString();
	    	// Price choices: 5 = free, 6 = paid, 7 = any
	    	int priceChoice = 7;
	    	// The price is read back from the shown text, so these strings must match what
	    	// setPrice writes. Any other text counts as 7 (any).
	    	if (comparePrice.equals(getText(R.string.price_free))) {
	    		priceChoice = 5;
	    	}
	    	else if (comparePrice.equals(getText(R.string.price_paid))) {
	    		priceChoice = 6;
	    	}
	
        	DialogFragment newFragment3 = PriceDialog.newInstance(this,
        		priceChoice);
        	
        	newFragment3.show(getFragmentManager(), "age");
	    	break;
	    	
	    case 3:     
	    	DialogFragment newFragment4 = LanguageDialog.newInstance(this,
	    		language);

	    	newFragment4.show(getFragmentManager(), "language");
	    	
	    	break;
	    	
	    }

    }

	@Override
    public void setCategory(int categoryId, String name) {
        // Shows the category name in the field, but filtering uses the id.
        EditText edit = (EditText) getView().findViewById(R.id.categorySuggestionEditText);
        edit.setText(name);
        category = categoryId;
        refreshSuggestions();
	}
	
	@Override
	public void setLanguage(String languageCode, String languageName) {
        // Shows languageName in the field, while filtering uses languageCode.
        EditText edit = (EditText) getView().findViewById(R.id.languageSuggestionEditText);
        edit.setText(languageName);
        language = languageCode;
        refreshSuggestions();
	}
	
	@Override
	public void setAge(int newAge) {
        // The field text is kept in step with age because showSuggestionDialog reads the age back
        // from this text.
        EditText edit = (EditText) getView().findViewById(R.id.ageSuggestionEditText);
        edit.setText(String.valueOf(newAge));
        
        age = newAge;
        
        refreshSuggestions();       
	}

	@Override
    public void setPrice(int priceSelect) {
        EditText edit = (EditText) getView().findViewById(R.id.priceSuggestionEditText);
        
        // Only 5 and 6 get their own label. Any other value, 7 included, shows the any label while
        // price keeps the value passed in. showSuggestionDialog later maps that label back to 7.
        String priceStr = "";
        switch(priceSelect) {
        case 5:
        	priceStr = (String) getText(R.string.price_free);
        	break;
        case 6:
        	priceStr = (String) getText(R.string.price_paid);
        	break;
        default:
        	priceStr = (String) getText(R.string.price_any);
        	break;       	
        }
        		
        edit.setText(priceStr);
        
        price = priceSelect;
        
        refreshSuggestions();
	}
	/**
	 * The host activity must implement UserEditListener, because onCreateView asks it for the user
	 * profile. A host of the wrong type fails here with a clearer message.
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
			R.layout.suggestions, container, false);
	
		// A new database helper is made on each view creation, so the suggestions and categories
		// are reloaded every time the view is rebuilt.
		SuggestionsDatabase sgdb = new SuggestionsDatabase(getActivity());
		
		suggestions = sgdb.getSuggestions();
		categoryNames = sgdb.getCategories();

		// The profile is kept for the age calculation in onStart and for the user id passed to the
		// detail dialog.
		user = userEditListener.getUserProfile();

		return rootView;
	}

	@Override
    public void onStart() {
        super.onStart();
                
		// Hide keyboard
    	InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    	imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
		
		EditText edit = (EditText) getView().findViewById(R.id.ageSuggestionEditText);
		Calendar calendar = Calendar.getInstance();
		Calendar userCalendar = Calendar.getInstance();

		userCalendar.setTime(user.getBirthday());
		
		// Age is the difference in years, less one if this year's birthday has not come yet. For
		// example, years that differ by 30 with a birth month later than the current month give
		// 29. The same month with a later birth day also gives 29.
		int userYears = calendar.get(Calendar.YEAR) - userCalendar.get(Calendar.YEAR);
		
		if (userCalendar.get(Calendar.MONTH) > calendar.get(Calendar.MONTH)) {
			userYears--;
		}
		else if (userCalendar.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) &&
			userCalendar.get(Calendar.DAY_OF_MONTH) > calendar.get(Calendar.DAY_OF_MONTH)) {
			userYears--;
		}
		edit.setText(String.valueOf(userYears));
		edit.setOnClickListener(new AgeClickListener(this));
		age = userYears;

		// A negative age means the birthday is after the device's current date. A dialog shows
		// that date and asks the user to check it, and the filters are still set up afterwards.
		if (userYears < 0) {
			java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(getActivity().getApplicationContext());
			Date today = calendar.getTime();
			
			String formattedDate = dateFormat.format(today);
						
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			
			builder.setTitle(getActivity().getResources().getString(R.string.current_date) + " " + formattedDate);
			
			builder.setMessage(R.string.confirm_date)
				.setPositiveButton(android.R.string.ok, null);

			// Create the AlertDialog object and show it
			builder.create().show();
			
		}
		
		// Each onStart resets price, category and language to their any values, so earlier choices
		// are lost after a stop and restart.
		edit = (EditText) getView().findViewById(R.id.priceSuggestionEditText);

		edit.setText(R.string.price_any);
		edit.setOnClickListener(new PriceClickListener(this));
		price = 7;

		edit = (EditText) getView().findViewById(R.id.categorySuggestionEditText);
		edit.setText(getText(R.string.any_category));
		edit.setOnClickListener(new CategoryClickListener(this));
		category = -1;
		
		edit = (EditText) getView().findViewById(R.id.languageSuggestionEditText);
		edit.setText(getText(R.string.any_language));
		edit.setOnClickListener(new LanguageClickListener(this));
		language = "any";

		// The adapter is rebuilt here with the starting filters; from this point the setters only
		// refilter it.
		adapter = SuggestionAdapter.create(getActivity(), suggestions, categoryNames, age, price, category, language);
		
		ListView lv = (ListView) getView().findViewById(R.id.listViewSuggestions);
		lv.setAdapter(adapter);
		
		lv.setOnItemClickListener(new SuggestionClickListener(this, lv));
	}

}
