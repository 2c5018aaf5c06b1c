/*
 * Lists scenarios grouped under section headers. Each ScenarioItem's type picks its row: type 0 is
 * a header that shows the item's title and cannot be clicked, and any other type is a scenario
 * row. For a scenario row, the title is looked up through ScenarioLauncher to get a display name
 * and an icon. Both kinds of row tint the scenarioView background with the item's color unless
 * that color is -1.
 */
package com.ixrebex.milanlauncher.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrebex.milanlauncher.R;
import com.ixrebex.milanlauncher.data.ScenarioLauncher;

import java.util.List;

public class SectionScenarioAdapter extends ArrayAdapter {

    Context context;
    private List items;

    public SectionScenarioAdapter(Context context, int textViewResourceId, List items) {
        super(context, textViewResourceId, items);
        this.context = context;
        this.items = items;
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers (type 0) are disabled, so clicks and selection skip them; every other row is
        // clickable.
        return ((ScenarioItem) items.get(position)).getType() != 0;
    }

    @Override
    public int getViewTypeCount() {
        // With a count of 2, getItemViewType must return 0 or 1, so item types have to stay in
        // that range.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        ScenarioItem item = (ScenarioItem)items.get(position);
        return item.getType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ScenarioItem item = (ScenarioItem) items.get(position);

        if (item != null) {
            // A row is inflated fresh on every call, whatever convertView holds, so a header is
            // never drawn into a scenario row's layout or the reverse.
            if (item.getType() == 0) {
                v = vi.inflate(R.layout.selectscenariosectionrow, null);
                if (item.getColor() != -1) {
                    LinearLayout ll = (LinearLayout) v.findViewById(R.id.scenarioView);
                    if (ll != null)
                        ll.setBackgroundColor(item.getColor());
                }
                String name = item.getTitle();
                TextView scenarioName =  (TextView) v.findViewById(R.id.section_name);
                scenarioName.setText(name);

            } else {
                v = vi.inflate(R.layout.selectscenariorow, null);
                if (item.getColor() != -1) {
                    LinearLayout ll = (LinearLayout) v.findViewById(R.id.scenarioView);
                    if (ll != null)
                        ll.setBackgroundColor(item.getColor());
                }

                ScenarioLauncher launcher = new ScenarioLauncher(getContext());
                // The item's title acts as a key here, not as display text: the launcher maps it
                // to the scenario's own title and icon.
                String scenarioName = launcher.getScenarioTitle(item.getTitle());
                Drawable scenarioIcon = launcher.getScenarioIcon(item.getTitle());

                // If either lookup returns null, the row stays as inflated, with no name and no
                // icon.
                if (scenarioName != null && scenarioIcon != null) {

                    TextView tv =  (TextView) v.findViewById(R.id.scenario_name);
                    ImageView iv = (ImageView) v.findViewById(R.id.scenario_icon);

                    if (tv != null && iv != null) {
                        tv.setText(scenarioName);
                        iv.setImageDrawable(scenarioIcon);
                    }
                }

            }
        }
        return v;

    }

}
