/*
 * Builds and shows a ranked list of scenario suggestions. create makes an empty adapter, fills it
 * through filterSuggestions, and then stores the category-name translations that getView needs to
 * label rows. filterSuggestions drops scenarios that fail the category, price or language filter
 * and scores the rest for a user of the given age. It keeps only positive scores and replaces the
 * adapter's contents with them, sorted. getView draws each ScenarioScore with its name,
 * description, category names and score as a rating, plus an icon and background taken from its
 * first category.
 */
package com.ixrebex.milanlauncher.adapters;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixrebex.milanlauncher.R;
import com.ixrebex.milanlauncher.data.Scenario;
import com.ixrebex.milanlauncher.data.ScenarioScore;
import com.ixrebex.milanlauncher.data.Translations;
import com.ixrebex.milanlauncher.data.UserProfile;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

public class SuggestionAdapter extends ArrayAdapter {

    /**
     * Maps a category id to its Translations. getView reads it, so it must be set, as create does,
     * before any rows are drawn.
     */
    SparseArray categories;

    Context context;

    public SuggestionAdapter(Context context, int textViewResourceId, ArrayList items) {
        super(context, textViewResourceId, items);
        this.context = context;
    }

    public static SuggestionAdapter create(Context context, ArrayList scenarios, SparseArray categories, int age, int price, int category, String language) {
        SuggestionAdapter adapter = new SuggestionAdapter(
                context,
                R.layout.suggestionrow,
                new ArrayList()
        );

        // Filtering does not read categories, so it can run before they are assigned.
        adapter.filterSuggestions(scenarios, age, price, category, language);

        adapter.categories = categories;

        return adapter;
    }

    /**
     * Can be called again with new filter values; the previous suggestions are discarded, not
     * merged.
     */
    public void filterSuggestions(ArrayList scenarios, int age, int price, int category, String language) {
        ArrayList suggestions = new ArrayList();

        for (int i = 0; i < scenarios.size(); i++) {
            Scenario s = (Scenario) scenarios.get(i);

            // Scores depend on a user's age. The birthday is set to today minus age years, so age
            // 10 gives a birthday exactly ten years ago today.
            UserProfile user = new UserProfile();

            Calendar c = Calendar.getInstance();
            c.add(Calendar.YEAR, -age);

            user.setBirthday(c.getTime());

            // A category of -1 means any category. A price of 7 turns the price filter off;
            // otherwise (price == 6) != isPaid() keeps paid scenarios for 6 and free ones for any
            // other value, so price 3 drops a paid scenario. A language of "any" accepts every
            // scenario.
            boolean suggest = true;

            // Filter by category

            if (category != -1 && !s.getCategoryIds().contains(category))
                suggest = false;

            // Filter by price

            if (price != 7 && price == 6 != s.isPaid())
                suggest = false;

            // Filter by language

            if (!(language.equals("any") || s.getLanguages().contains(language)))
                suggest = false;

            // Add scenario if it passed all filters

            if (suggest) {
                ScenarioScore suggestion = new ScenarioScore(s, user);
                // Only a score above zero counts as a suggestion, so a scenario that scores 0 for
                // this user is dropped even when it passed every filter.
                if (suggestion.getScore() > 0.0f)
                    suggestions.add(suggestion);
            }

        }

        // Ranks by ScenarioScore's natural ordering, so that class's compareTo decides which
        // suggestion comes first.
        Collections.sort(suggestions);

        // ArrayAdapter's clear and addAll replace the rows shown and, by default, tell the list to
        // redraw.
        clear();
        addAll(suggestions);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (convertView == null) {
            LayoutInflater vi;
            vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.suggestionrow, null);
        }
        // Items come from ArrayAdapter's own list, which filterSuggestions fills, so each one is a
        // ScenarioScore.
        ScenarioScore s = (ScenarioScore) getItem(position);
        if (s.getScenario() != null) {
            TextView tt = (TextView) v.findViewById(R.id.suggestionRowTitleTextView);
            // lang is the default language's code, the key of the data's names. For
            // example, "English" gives "en".
            String lang = Locale.getDefault().getLanguage().substring(0,2);
            tt.setText(s.getScenario().getName(lang));

            TextView td = (TextView) v.findViewById(R.id.suggestionRowDescriptionTextView);
            td.setText(s.getScenario().getDescription(lang));

            // Each category id needs an entry in categories. Names are joined with ", ", so three
            // ids give "A, B, C".
            ArrayList cats = s.getScenario().getCategoryIds();
            StringBuilder sb = new StringBuilder("");
            for (int i = 0; i < cats.size(); i++) {
                sb.append(((Translations)categories.get((int)cats.get(i))).translate(lang));
                if (i < cats.size() - 1)
                    sb.append(", ");
            }

            TextView tc = (TextView) v.findViewById(R.id.suggestionRowCatsTextView);
            tc.setText(sb);

            RatingBar rb = (RatingBar) v.findViewById(R.id.suggestionAppRatingBar);
            // The score is shown directly as the number of stars.
            rb.setRating(s.getScore());

            ImageView im = (ImageView) v.findViewById(R.id.suggestionRowImageView);

            // Only the first category id picks the icon and background, so the ids must not be
            // empty. An id outside 0–8 leaves the recycled row's previous image and color.
            switch ((int)cats.get(0)) {
                case 0:
                    im.setImageResource(R.drawable.cat_0);
                    v.setBackgroundColor(getContext().getResources().getColor(R.color.category_0));
                    break;
                case 1:
                    im.setImageResource(R.drawable.cat_1);
                    v.setBackgroundColor(getContext().getResources().getColor(R.color.category_1));
                    break;
                case 2:
                    im.setImageResource(R.drawable.cat_2);
                    v.setBackgroundColor(getContext().getResources().getColor(R.color.category_2));
                    break;
                case 3:
                    im.setImageResource(R.drawable.cat_3);
                    v.setBackgroundColor(getContext().getResources().getColor(R.color.category_3));
                    break;
                case 4:
                    im.setImageResource(R.drawable.cat_4);
                    v.setBackgroundColor(getContext().getResources().getColor(R.color.category_4));
                    break;
                case 5:
                    im.setImageResource(R.drawable.cat_5);
                    v.setBackgroundColor(getContext().getResources().getColor(R.color.category_5));
                    break;
                case 6:
                    im.setImageResource(R.drawable.cat_6);
                    v.setBackgroundColor(getContext().getResources().getColor(R.color.category_6));
                    break;
                case 7:
                    im.setImageResource(R.drawable.cat_7);
                    v.setBackgroundColor(getContext().getResources().getColor(R.color.category_7));
                    break;
                case 8:
                    im.setImageResource(R.drawable.cat_8);
                    v.setBackgroundColor(getContext().getResources().getColor(R.color.category_8));
                    break;
            }

        }
        return v;

    }

}
