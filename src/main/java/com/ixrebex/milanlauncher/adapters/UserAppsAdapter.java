/*
 * Lists apps so that a user profile can be given a chosen set. Each row is marked as selected or
 * not and, when a stored scenario matches the app, shows a category icon and a score. The
 * constructor loads the user's chosen app keys and all scenario suggestions from the databases
 * once. toggleSelection then keeps that in-memory set and LauncherDatabase in step, and getView
 * draws every row from the set. Matching compares a scenario's id with the app's package name,
 * while selection uses the app's key.
 */
package com.ixrebex.milanlauncher.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixrebex.milanlauncher.R;
import com.ixrebex.milanlauncher.data.AppEntry;
import com.ixrebex.milanlauncher.data.Scenario;
import com.ixrebex.milanlauncher.data.ScenarioScore;
import com.ixrebex.milanlauncher.data.UserProfile;
import com.ixrebex.milanlauncher.database.LauncherDatabase;
import com.ixrebex.milanlauncher.database.SuggestionsDatabase;

import java.util.ArrayList;

public class UserAppsAdapter extends ArrayAdapter {

    Context context;
    UserProfile user;
    /**
     * App keys chosen for user, loaded once in the constructor and changed afterwards only by
     * toggleSelection.
     */
    ArrayList selectedPackages;
    /**
     * Every scenario from SuggestionsDatabase; findSuggestion scans it in order.
     */
    ArrayList suggestions;

    public UserAppsAdapter(Context context, int textViewResourceId, ArrayList items, UserProfile user) {
        super(context, textViewResourceId, items);
        this.context = context;
        this.user = user;
        LauncherDatabase ldb = new LauncherDatabase(getContext());
        selectedPackages = ldb.getAppKeysForUser(user.getUserId());
        SuggestionsDatabase sdb = new SuggestionsDatabase(getContext());
        suggestions = sdb.getSuggestions();
    }

    /**
     * Searches linearly for the first scenario whose id equals the app's package name. It returns
     * a new score for user, or null when nothing matches.
     */
    private ScenarioScore findSuggestion(AppEntry app) {
        ScenarioScore result = null;
        for (int i = 0; i < suggestions.size(); i++) {
            if (((Scenario) suggestions.get(i)).getId().equals(app.getPackageName())) {
                result = new ScenarioScore((Scenario) suggestions.get(i), user);
                break;
            }
        }
        return result;
    }

    /**
     * Ids 0 to 8 map to cat_0 to cat_8. Any other id leaves the view's current image, which on a
     * recycled row is the previous app's icon.
     */
    private void setCategoryIcon(ImageView iv, int category) {
        switch (category) {
            case 0:
                iv.setImageResource(R.drawable.cat_0);
                break;
            case 1:
                iv.setImageResource(R.drawable.cat_1);
                break;
            case 2:
                iv.setImageResource(R.drawable.cat_2);
                break;
            case 3:
                iv.setImageResource(R.drawable.cat_3);
                break;
            case 4:
                iv.setImageResource(R.drawable.cat_4);
                break;
            case 5:
                iv.setImageResource(R.drawable.cat_5);
                break;
            case 6:
                iv.setImageResource(R.drawable.cat_6);
                break;
            case 7:
                iv.setImageResource(R.drawable.cat_7);
                break;
            case 8:
                iv.setImageResource(R.drawable.cat_8);
                break;
        }
    }

    /**
     * Flips one app's selection in memory and in LauncherDatabase together, keyed by getKey; for
     * example, a selected app is removed from both. The user argument, not the field, supplies the
     * database's user id. The list is not redrawn here.
     */
    public void toggleSelection(UserProfile user, int index) {
        LauncherDatabase ldb = new LauncherDatabase(getContext());
        AppEntry app = ((AppEntry)getItem(index));
        String packageName = app.getKey();
        if (selectedPackages.contains(packageName)) {
            selectedPackages.remove(packageName);
            ldb.removeAppFromUser(user.getUserId(), app);
        } else {
            selectedPackages.add(packageName);
            ldb.addAppToUser(user.getUserId(), app);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (convertView == null) {
            LayoutInflater vi;
            vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.userappsrow, null);
        }
        AppEntry p = (AppEntry) getItem(position);
        if (p != null) {
            TextView appName =  (TextView) v.findViewById(R.id.userapprow_name);
            ImageView icon = (ImageView) v.findViewById(R.id.userapprow_icon);

            if (appName != null)
                appName.setText(p.getLabel());

            if (icon != null)
                icon.setImageDrawable(p.getIcon());

        }

        // A fresh ScenarioScore is computed for the row each time it is drawn.
        ScenarioScore suggestion = findSuggestion(p);
        if (suggestion != null) {
            ImageView category = (ImageView) v.findViewById(R.id.userAppCategory);
            // A matched scenario must have at least one category id, since the first one picks the
            // icon.
            int catId = (int)suggestion.getScenario().getCategoryIds().get(0);
            setCategoryIcon(category, catId);

            RatingBar rb = (RatingBar) v.findViewById(R.id.userAppRatingBar);
            rb.setRating(suggestion.getScore());

        } else {
            // Without a match, the icon and rating are cleared so a recycled row does not keep
            // another app's values.
            ImageView category = (ImageView) v.findViewById(R.id.userAppCategory);
            category.setImageResource(android.R.color.transparent);

            RatingBar rb = (RatingBar) v.findViewById(R.id.userAppRatingBar);
            rb.setRating(0.0f);
        }


        // Both branches set the background, the text color and the checkbox, so a recycled row
        // never keeps the previous row's selection look.
        String packageName = ((AppEntry)getItem(position)).getKey();
        if (selectedPackages.contains(packageName)) {
            v.setBackgroundColor(getContext().getResources().getColor(R.color.pressed_milan));
            TextView appName =  (TextView) v.findViewById(R.id.userapprow_name);
            appName.setTextColor(getContext().getResources().getColorStateList(R.color.font_light_milan));
            CheckBox cb = (CheckBox) v.findViewById(R.id.userapp_checkbox);
            cb.setChecked(true);

        } else {
            v.setBackgroundColor(getContext().getResources().getColor(R.color.enabled_milan));
            TextView appName = (TextView) v.findViewById(R.id.userapprow_name);
            appName.setTextColor(getContext().getResources().getColorStateList(R.color.font_dark_milan));
            CheckBox cb = (CheckBox) v.findViewById(R.id.userapp_checkbox);
            cb.setChecked(false);
        }

        return v;
    }

}
