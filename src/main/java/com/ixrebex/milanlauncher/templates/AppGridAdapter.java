/*
 * Fills the launcher grid. Each cell is inflated from templatelauncherrow or reused, and it shows
 * an app's label in the template text colour and the activity icon looked up through
 * PackageManager. The icon's container gets the template background. TemplateActivity creates the
 * adapter with the AppInfo list and with the background id and colour from TemplateBuilder.
 */
package com.ixrebex.milanlauncher.templates;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrebex.milanlauncher.R;
import com.ixrebex.milanlauncher.libgdx.sprites.AppInfo;

import java.util.ArrayList;

public class AppGridAdapter extends ArrayAdapter
{
    Context context;
    private ArrayList apps;
    private int textColor;
    private int rowBackgroundResId;

    public AppGridAdapter(Context context, int textViewResourceId, ArrayList objects, int rowBackground, int forThisColor)
    {
        super(context, textViewResourceId, objects);
        this.context = context;
        // The same list is passed to the superclass, and getView reads this reference directly by
        // position, so both see the same items.
        apps = objects;
        rowBackgroundResId = rowBackground;
        textColor = forThisColor;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled row keeps its previous label, icon and background until they are overwritten
        // below, so a row whose item is null keeps an earlier app's contents.
        View layout = convertView;
        AppInfo app = null;
        if (layout == null)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means layout parameters from the row's root element are
            // not applied.
            layout = inflater.inflate(R.layout.templatelauncherrow, null);
        }
        app = (AppInfo) apps.get(position);
        if (app != null)
        {
            TextView lblTitle = (TextView) layout.findViewById(R.id.applauncherrow_appname);
            ImageView imgIcon = (ImageView) layout.findViewById(R.id.applauncherrow_icon);
            LinearLayout imageLinearLayout = (LinearLayout) layout.findViewById(R.id.applauncherrow_imagelinearlayout);
            if (lblTitle != null)
            {
                lblTitle.setText(app.getLabel());
                lblTitle.setTextColor(textColor);
            }
            if (imgIcon != null)
            {
                PackageManager pm = getContext().getPackageManager();
                // The component pairs the package and class from AppInfo, so the icon is the one
                // PackageManager reports for that exact activity.
                ComponentName cn = new ComponentName(app.getPackageName(), app.getClassName());
                try
                {
                    imgIcon.setImageDrawable(pm.getActivityIcon(cn));
                    // The background is set only when the icon lookup succeeds; a package that is
                    // gone throws NameNotFoundException, the icon is cleared and the background stays unchanged.
                    imageLinearLayout.setBackgroundResource(rowBackgroundResId);
                }
                catch (PackageManager.NameNotFoundException e)
                {
                    imgIcon.setImageDrawable(null);
                    e.printStackTrace();
                }
            }
        }
        return layout;
    }
}
