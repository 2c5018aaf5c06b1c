/*
 * Shows one suggested app with its localized title, description, categories, price and a category
 * image, and offers to install it. Pressing Install calls installApp through InstallClickListener,
 * which opens the store page and records a pending installation tagged with source. The categories
 * array maps category ids to Translations and must hold every id the suggestion lists.
 */
package com.ixrebex.milanlauncher.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrebex.milanlauncher.R;
import com.ixrebex.milanlauncher.database.LauncherDatabase;
import com.ixrebex.milanlauncher.data.ScenarioScore;
import com.ixrebex.milanlauncher.data.Translations;

import java.util.ArrayList;
import java.util.Locale;

public class SuggestionDetailDialog extends DialogFragment {
	
	ScenarioScore suggestion;
	SparseArray categories;
	/**
	 * Passed unchanged to addPendingInstallation.
	 */
	int source;
 
	public static SuggestionDetailDialog newInstance(ScenarioScore suggestion, 
			SparseArray categories, int source) {
		SuggestionDetailDialog frag = new SuggestionDetailDialog();
		frag.suggestion = suggestion;
		frag.categories = categories;
		frag.source = source;
		
        return frag;
	}

	/**
	 * Opens the app's store page through a market: URI. If no activity handles that scheme, the
	 * web store address with the same id is opened instead.
	 */
	final void installApp(ScenarioScore suggestion) {
    	try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
            		+ suggestion.getScenario().getId())));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                    		+ suggestion.getScenario().getId())));
        }
    	
    	LauncherDatabase db = new LauncherDatabase(this.getActivity());
    	// The id and source are stored even when the page was opened only through the web
    	// fallback.
    	db.addPendingInstallation(suggestion.getScenario().getId(), this.source);
    }
	
	
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

    	// Retaining the instance keeps suggestion, categories and source, since only newInstance
    	// sets them.
    	this.setRetainInstance(true);
    	
    	// Key is the language code. For example "English"
    	// gives "en" and "Español" gives "es". The same key is used for the description, the
    	// category names and the title.
    	String lan = Locale.getDefault().getLanguage()
		        .substring(0, 2);
        
    	View v = this.getActivity().getLayoutInflater().inflate(R.layout.suggestiondetail, null);
    	// Set text
    	TextView desc = (TextView) v.findViewById(R.id.suggestionDetailDescriptionTextView);
    	desc.setText(this.suggestion.getScenario().getDescription(lan));
    	// Set category
    	ArrayList<Integer> cats = this.suggestion.getScenario().getCategoryIds();
    	TextView catsText = (TextView) v.findViewById(R.id.suggestionDetailCatsTextView);
    	String myCats = "";
    	// Names are joined with a comma and a space between them, so ids 2 and 5 give "name2,
    	// name5" with no trailing separator.
    	for (int i = 0; i < cats.size(); i++) {
    		myCats += ((Translations) this.categories.get(cats.get(i))).translate(lan);
    		if (i < cats.size() - 1)
    			myCats += ", ";
    	}
    	catsText.setText(myCats);
    	
    	// Set title
    	TextView t = (TextView) v.findViewById(R.id.suggestionDetailTitleTextView);
    	t.setText(suggestion.getScenario().getName(lan));
    	// Set price
    	CharSequence price = (this.suggestion.getScenario().isPaid()) ?
    			this.getText(R.string.price_paid) : 
    			this.getText(R.string.price_free);
        TextView pr = (TextView) v.findViewById(R.id.suggestionPriceTextView);
        // The price line reads the price label, then a colon, then the paid or free text.
        pr.setText (this.getText(R.string.price) + ": " + price);
        // Image
        ImageView image = (ImageView) v.findViewById(R.id.suggestionDetailImageView);
        // Only the first category picks the image and background. Ids 0 to 8 each have a drawable
        // and a color, and any other id leaves the layout's defaults.
        switch (cats.get(0)) {
        case 0:
        	image.setImageResource(R.drawable.cat_0);
        	v.setBackgroundColor(this.getResources().getColor(R.color.category_0));
        	break;
        case 1:
        	image.setImageResource(R.drawable.cat_1);
        	v.setBackgroundColor(this.getResources().getColor(R.color.category_1));
        	break;
        case 2:
        	image.setImageResource(R.drawable.cat_2);
        	v.setBackgroundColor(this.getResources().getColor(R.color.category_2));
        	break;
        case 3:
        	image.setImageResource(R.drawable.cat_3);
        	v.setBackgroundColor(this.getResources().getColor(R.color.category_3));
        	break;
        case 4:
        	image.setImageResource(R.drawable.cat_4);
        	v.setBackgroundColor(this.getResources().getColor(R.color.category_4));
        	break;
        case 5:
        	image.setImageResource(R.drawable.cat_5);
        	v.setBackgroundColor(this.getResources().getColor(R.color.category_5));
        	break;
        case 6:
        	image.setImageResource(R.drawable.cat_6);
        	v.setBackgroundColor(this.getResources().getColor(R.color.category_6));
        	break;
        case 7:
        	image.setImageResource(R.drawable.cat_7);
        	v.setBackgroundColor(this.getResources().getColor(R.color.category_7));
        	break;
        case 8:
        	image.setImageResource(R.drawable.cat_8);
        	v.setBackgroundColor(this.getResources().getColor(R.color.category_8));
        	break;
        }
             
        // Build dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());

        // Cancel has no listener, so it only closes the dialog.
        builder.setPositiveButton(R.string.install, 
        		new InstallClickListener(this))
               .setNegativeButton(R.string.cancel, null);
        // The content view is set on the built dialog rather than on the builder, and the title
        // and text come from the inflated layout.
        final AlertDialog dialog = builder.create();
        dialog.setView(v);
              
        return dialog;
    }

}
