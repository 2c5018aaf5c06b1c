/*
 * Lists the user options through UserOptionAdapter and, once the host listener reports ready, adds
 * a pulsing play button below them. onCreateView keeps the options container, and onStart builds a
 * fresh adapter, wires item clicks and chooses single or dual pane by whether the content fragment
 * exists. showPlayButton needs both the view and the adapter, and returns early while there is no
 * view.
 */
package com.ixrebex.milanlauncher.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ixrebex.milanlauncher.R;
import com.ixrebex.milanlauncher.adapters.UserOptionAdapter;
import com.ixrebex.milanlauncher.listeners.UserEditListener;

public class UserSelectOptionFragment extends Fragment {
    UserEditListener listener;
    UserOptionAdapter adapter;
    /**
     * Set in onStart: false when the fragment manager finds the user content fragment, true
     * otherwise.
     */
    boolean singlePane;
    /**
     * Reset to 0 on every start; in dual-pane mode that row is the one checked.
     */
    int selectedIndex;
    LinearLayout optionsContainer;

    /**
     * Expands the adapter and appends a pulsing play button under the options, once per view. Without
     * a view nothing is shown; onStart shows it when the view comes back.
     */
    public void showPlayButton() {
        if (getView() == null) return;
        adapter.expand();
        // An existing play button means one was already added for this view, so a repeated call
        // only expands the adapter.
        if (optionsContainer.findViewById(R.id.play_button_image) != null) return;
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; addView below attaches it to the options container.
        View playButtonLayout = inflater.inflate(R.layout.button_play, null);

        ImageView imgViewPlayButton = (ImageView) playButtonLayout.findViewById(R.id.play_button_image);
        Animation pulse = AnimationUtils.loadAnimation(getActivity(), R.anim.play_bounce);
        // Resetting before setting repeats starts the bounce from its first frame, then REVERSE
        // with INFINITE plays it back and forth without end.
        pulse.reset();
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        imgViewPlayButton.startAnimation(pulse);
        imgViewPlayButton.setOnClickListener(new StartScreenOpener(this));
        optionsContainer.addView(playButtonLayout);
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            listener = (UserEditListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnOptionSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.edituseroptionslist, container, false);
        optionsContainer = (LinearLayout) view.findViewById(R.id.userOptionsMenuMainView);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new adapter on each start, so showPlayButton below must expand it again when the
        // listener is ready.
        adapter = UserOptionAdapter.create(getActivity());
        selectedIndex = 0;

        ListView listView = (ListView) getView().findViewById(R.id.optionsListView);
        listView.setAdapter(adapter);
        getView().setBackgroundColor(Color.WHITE);
        // Offer the play button once the listener reports it is ready.
        if (listener.isReady()) {
            showPlayButton();
        }
        listView.setOnItemClickListener(new OptionItemClickListener(this, listView));

        // Check to see if we have a frame in which to embed the details
        // fragment directly in the containing UI.
        if (getFragmentManager().findFragmentById(R.id.usercontent_fragment) != null) {
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listView.setItemChecked(selectedIndex, true);
            singlePane = false;
        } else {
            singlePane = true;
        }
    }
}
