/*
 * Reacts to a row tap in the scenario dialog. A row whose adapter view type is not 1 is treated as
 * a section header and ignored; for any other row, the title of the ScenarioItem at the same index
 * goes to the fragment's scenario listener.
 */
package com.ixrebex.milanlauncher.fragments.dialogs;

import android.content.DialogInterface;

import com.ixrebex.milanlauncher.adapters.ScenarioItem;

import java.util.ArrayList;

class ScenarioClickListener implements DialogInterface.OnClickListener {

    final ScenarioDialogFragment fragment;
    private final ArrayList scenarios;

    ScenarioClickListener(ScenarioDialogFragment dialogFragment, ArrayList scenarios) {
        this.fragment = dialogFragment;
        this.scenarios = scenarios;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        boolean isSection = (fragment.adapter.getItemViewType(i) != 1);

        if (!isSection){

            fragment.scenario.setScenario(((ScenarioItem) scenarios.get(i)).getTitle());

        }

    }
}
