/*
 * Gives the ad area its own fragment: it inflates the ad layout and passes the fragment's resume,
 * pause and destroy calls to one AdMob object, so the ad follows the lifecycle of the screen that
 * hosts it.
 */
package ru.dalvilix.enwords.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.dalvilix.enwords.App;
import ru.dalvilix.enwords.R;
import ru.dalvilix.enwords.model.AdMob;

/**
 * Holds the ad area and hands its lifecycle to AdMob.
 */
public class AdFragment extends Fragment {
    /**
     * Created once with the fragment and shared by all three lifecycle callbacks below.
     */
    AdMob mAdMob = new AdMob();

    public static AdFragment newInstance() {
        AdFragment f = new AdFragment();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = null;
        try {
            v = inflater.inflate(R.layout.fragment_ad, container, false);
        }
        catch (Exception e) {
            App.getApp(getActivity()).e(e);
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host activity is passed on resume, after the base class has resumed.
        mAdMob.onResume(getActivity());
    }

    @Override
    public void onPause() {
        // AdMob is paused before the base class pauses, which mirrors the resume order.
        mAdMob.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mAdMob.onDestroy();
        super.onDestroy();
    }
}
