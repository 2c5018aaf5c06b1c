/*
 * Builds the scenario picker, a list dialog backed by SectionScenarioAdapter over four fixed
 * ScenarioItems, each given a name, a type value of 1 and a color. The same list is handed to
 * ScenarioClickListener, which also reads the fragment's adapter and scenario fields, so a
 * position in the dialog and an index in the listener refer to the same item.
 */
package com.ixrebex.milanlauncher.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;

import com.ixrebex.milanlauncher.R;
import com.ixrebex.milanlauncher.adapters.ScenarioItem;
import com.ixrebex.milanlauncher.adapters.SectionScenarioAdapter;
import com.ixrebex.milanlauncher.listeners.UserFieldListener;

import java.util.ArrayList;

public class ScenarioDialogFragment extends DialogFragment {

    UserFieldListener scenario;
    SectionScenarioAdapter adapter;

    public ScenarioDialogFragment(){

    }

    public static ScenarioDialogFragment newInstance(UserFieldListener scenario){
        ScenarioDialogFragment f = new ScenarioDialogFragment();

        f.scenario = scenario;

        return f;
    }

    /**
     * The scenario select dialog.
     *
     * The four scenarios are hardcoded.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        // The scenario listener exists only in the field set by newInstance, so retaining the
        // instance keeps it across configuration changes.
        setRetainInstance(true);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        ArrayList scenarios = new ArrayList();

        scenarios.add(new ScenarioItem("flowers", 1, Color.parseColor("#ecc2c9")));
        scenarios.add(new ScenarioItem("space", 1, Color.parseColor("#e6485d")));
        scenarios.add(new ScenarioItem("polygon", 1, Color.parseColor("#737472")));
        scenarios.add(new ScenarioItem("eyes", 1, Color.parseColor("#a8c431")));

        adapter = new SectionScenarioAdapter(getActivity(), R.layout.selectscenariorow, scenarios);

        builder.setAdapter(adapter, new ScenarioClickListener(this, scenarios));

        AlertDialog d = builder.create();

        // A divider height of 0 removes the separator lines between rows.
        d.getListView().setDividerHeight(0);

        return d;
    }
}
