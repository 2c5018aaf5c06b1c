/*
 * Shows each Drawable in the given list as the image of one user_icon_select_cell view, reusing a
 * returned cell when the list offers one.
 */
package com.ixrebex.milanlauncher.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.ixrebex.milanlauncher.R;

import java.util.ArrayList;

public class UserIconAdapter extends ArrayAdapter {

    Context context;
    private ArrayList items;

    public UserIconAdapter(Context context, int textViewResourceId, ArrayList items) {
        super(context, textViewResourceId, items);
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (convertView == null) {
            LayoutInflater vi;
            vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.user_icon_select_cell, null);
        }
        // Items must be Drawables; any other element type fails this cast.
        Drawable d = (Drawable)items.get(position);
        // A null drawable leaves whatever image a recycled cell last showed.
        if (d != null) {
            ImageView icon = (ImageView) v.findViewById(R.id.select_user_icon_cell);
            icon.setImageDrawable(d);
        }

        return v;
    }

}
