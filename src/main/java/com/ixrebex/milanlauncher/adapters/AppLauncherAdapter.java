/*
 * Shows a list of AppEntry objects, one row per entry, each with the entry's label and icon.
 * getView reuses a row the list hands back when there is one, inflates the applauncherrow layout
 * only otherwise, and then fills the row from the item at that position.
 */
package com.ixrebex.milanlauncher.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrebex.milanlauncher.R;
import com.ixrebex.milanlauncher.data.AppEntry;

import java.util.ArrayList;

public class AppLauncherAdapter extends ArrayAdapter {

    Context context;
    private ArrayList items;

    public AppLauncherAdapter(Context context, int textViewResourceId, ArrayList items) {
        super(context, textViewResourceId, items);
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // A recycled row keeps its old views, so only a null convertView costs an inflate. A null
        // entry leaves the row's previous text and icon in place.
        if (convertView == null) {
            LayoutInflater vi;
            vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.applauncherrow, null);
        }
        AppEntry p = (AppEntry) items.get(position);
        if (p != null) {
            TextView appName =  (TextView) v.findViewById(R.id.applauncherrow_appname);
            ImageView icon = (ImageView) v.findViewById(R.id.applauncherrow_icon);

            if (appName != null)
                appName.setText(p.getLabel());

            if (icon != null)
                icon.setImageDrawable(p.getIcon());

        }
        return v;

    }

}
