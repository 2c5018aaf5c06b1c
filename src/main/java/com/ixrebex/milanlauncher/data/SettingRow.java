/*
 * Builds one settings item row by inflating the settings_item layout and filling its title,
 * summary and icon from resource ids. create is the only way to get an instance. setClickListener
 * and setEnabledState act on the whole row view.
 */
package com.ixrebex.milanlauncher.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrebex.milanlauncher.R;

public class SettingRow {
	public View view;
	public TextView title;
	public TextView summary;	
	public ImageView icon;

	private SettingRow(Context context, int titleid, int summaryid, int drawableid) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.settings_item, null);
		
		title = (TextView) view.findViewById(R.id.item_title);
		summary = (TextView) view.findViewById(R.id.item_summary);
		icon = (ImageView) view.findViewById(R.id.item_icon);
		
		title.setText(titleid);
		summary.setText(summaryid);
		icon.setImageResource(drawableid);
	}
	
	public static SettingRow create(Context context, int titleid, int summaryid, int drawableid) {
		return new SettingRow(context, titleid, summaryid, drawableid);
	}
	
	public void setClickListener(View.OnClickListener listener) {
		view.setOnClickListener(listener);
	}
	
	public void setEnabledState(boolean enabled) {
		view.setEnabled(enabled);
		// A disabled row stops taking clicks and is also dimmed to 20% opacity.
		view.setAlpha(enabled ? 1.0f : 0.2f);
	}

}
