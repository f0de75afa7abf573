/*
 * Shows one tutorial page, using the layout id passed in its arguments. Pages that hold both
 * subscribe buttons open the subscription screen or skip to the main screen; pages without them
 * only display.
 */
package com.galvimex.andpsgfotofan.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.galvimex.andpsgfotofan.R;
import com.galvimex.andpsgfotofan.util.IntentFactory;

public class TutorialFragment extends Fragment implements View.OnClickListener {

    Button subscribre;
    Button notSubscribe;

    private Bundle mBundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBundle = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The arguments must hold the layout id; if "layout" is missing, getInt returns 0 and the
        // inflate fails.
        View view = inflater.inflate(mBundle.getInt("layout"), container, false);

        subscribre = (Button) view.findViewById(R.id.subscribre);
        notSubscribe = (Button) view.findViewById(R.id.not_subscribre);

        // Listeners are attached only when both buttons are found, so a page with just one of them
        // gets no click handling.
        if (subscribre != null && notSubscribe != null) {
            subscribre.setOnClickListener(this);
            notSubscribe.setOnClickListener(this);
        }

        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.subscribre:
                startActivity(IntentFactory.createSubscriptionIntent(getActivity()));
                break;
            case R.id.not_subscribre:
                Intent intent = IntentFactory.createFotoFanIntent(getActivity());
                // CLEAR_TOP removes any activities above the main screen if it is already in the
                // stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }
}
