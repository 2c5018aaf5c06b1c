/*
 * Builds one settings category header. It inflates the settings_category layout, fills the title
 * with the upper-cased text of a string resource, sets the icon from a drawable resource and fills
 * the background with a packed color. Callers use create and then read the public view, title and
 * icon fields.
 */
package com.ixrebex.milanlauncher.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrebex.milanlauncher.R;

import java.util.Locale;

public class CategoryRow {

	public View view;
	public TextView title;
	public ImageView icon;

	private CategoryRow(Context context, int titleid, int drawableid, int color) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.settings_category, null);
		title = (TextView) view.findViewById(R.id.category_title);
		icon = (ImageView) view.findViewById(R.id.category_icon);
		
		// Upper-casing uses the device's default locale, so the shown title can differ between
		// locales.
		final String uppercaseTitle = ((String)context.getText(titleid)).toUpperCase(Locale.getDefault());
		
		view.setBackgroundColor(color);		
		title.setText(uppercaseTitle);
		icon.setImageResource(drawableid);
	}
	
	public static CategoryRow create(Context context, int titleid, int drawableid, int color) {
		return new CategoryRow(context, titleid, drawableid, color);
	}
	
}
