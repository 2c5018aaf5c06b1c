/*
 * Shows option strings from the user_options array in a list that starts collapsed to the first
 * entry and grows to all entries once expand is called. The full list is kept in options, and
 * getView always reads the text from it by position. ArrayAdapter's own list decides how many rows
 * exist.
 */
package com.ixrebex.milanlauncher.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixrebex.milanlauncher.R;

import java.util.ArrayList;
import java.util.Arrays;

public class UserOptionAdapter extends ArrayAdapter {

    ArrayList options = new ArrayList();
    boolean expanded = false;

    public UserOptionAdapter(Context context, int resource, ArrayList options) {
        super(context, resource, options);
    }

    public static UserOptionAdapter create(Context context) {
        ArrayList options = new ArrayList();
        options.addAll(Arrays.asList(context.getResources().getStringArray(R.array.user_options)));

        UserOptionAdapter adapter = new UserOptionAdapter(
                context,
                R.layout.edituseroptionrow,
                new ArrayList(options.subList(0, 1)));

        adapter.options = options;
        return adapter;
    }

    public void expand() {
        // The guard stops repeated calls from appending the remaining options twice.
        if (!expanded) {
            expanded = true;
            addAll(new ArrayList(options.subList(1, options.size())));
        }
    }

    @Override
    public boolean isEnabled(int position) {
        // Row 0 is always clickable; later rows become clickable only after expand.
        return (position > 0) ? expanded : true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return expanded;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (convertView == null) {
            v = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.edituseroptionrow, null);
        }

        String option = (String)options.get(position);

        TextView tv = (TextView)v.findViewById(R.id.optionTextView);
        if (tv != null)
            tv.setText(option);

        return v;
    }

}
