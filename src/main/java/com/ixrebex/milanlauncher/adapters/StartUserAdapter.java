/*
 * Shows UserProfile objects as cells of the startusercell layout, each with the profile's name and
 * photo bitmap. getView reuses the cell the list passes back and inflates a new one only when
 * there is none.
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
import com.ixrebex.milanlauncher.data.UserProfile;

import java.util.ArrayList;

public class StartUserAdapter extends ArrayAdapter {

    Context context;
    private ArrayList items;

    public StartUserAdapter(Context context, int textViewResourceId, ArrayList items) {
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
            v = vi.inflate(R.layout.startusercell, null);
        }
        UserProfile p = (UserProfile) items.get(position);
        // A null profile leaves a recycled cell showing whichever user it last held. A missing
        // name or icon view is skipped.
        if (p != null) {
            TextView userName =  (TextView) v.findViewById(R.id.usercell_name);
            ImageView icon = (ImageView) v.findViewById(R.id.select_user_icon_cell);

            if (userName != null)
                userName.setText(p.getName());

            if (icon != null)
                icon.setImageBitmap(p.getPhoto());
        }
        return v;

    }

}
