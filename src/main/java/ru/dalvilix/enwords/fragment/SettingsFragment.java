/*
 * Edits three preferences that the drill screen reads: whether English and Russian transcriptions
 * are shown, and the back position for a word answered after the hint. onCreateView loads the
 * values into the widgets, and savePrefs writes them back only when the fragment detaches. Changes
 * therefore take effect the next time the drill view is created.
 */
package ru.dalvilix.enwords.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;

import ru.dalvilix.enwords.App;
import ru.dalvilix.enwords.R;

public class SettingsFragment  extends Fragment {

    /**
     * Declares no methods, but onAttach still logs a host that does not implement it.
     */
    public interface ISettingsFragmentListener {

    }

    ISettingsFragmentListener mListener;


    View v = null;

    public static SettingsFragment newInstance() {
        SettingsFragment f = new SettingsFragment();
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (ISettingsFragmentListener) activity;
        }
        catch (ClassCastException e) {
            App.getApp(getActivity()).e(e,activity.toString() + " must implement ISettingsFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            mListener = null;
            // Detaching is the only point where edits in this screen reach the preferences.
            savePrefs();
        }
        catch (ClassCastException e) {
        }
    }

    public App get_app() { return App.getApp(getActivity()); }

    public CheckBox get_cb_transcription_english_one() { return  (CheckBox)v.findViewById(R.id.settings_cb_transcription_en_one); };
    public CheckBox get_cb_transcription_russian_one() { return  (CheckBox)v.findViewById(R.id.settings_cb_transcription_ru_one); };

    public Spinner get_sp_do_not_know_word_next_pos() { return  (Spinner)v.findViewById(R.id.settings_sp_do_not_know_word_next_pos); };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        try {
            Log.d("vsf",toString() + ".onCreateView()");
            v = inflater.inflate(R.layout.fragment_settings, container, false);
            get_cb_transcription_english_one().setChecked(get_app().getPrefs().getIsFieldActive_transcription_english_one());
            get_cb_transcription_russian_one().setChecked(get_app().getPrefs().getIsFieldActive_transcription_russian_one());
            // The stored back position is a string matched against the resource array's entries;
            // if none matches, the spinner keeps its default selection.
            String pos = get_app().getPrefs().get_do_not_know_word_back_position();
            String[] poss = getActivity().getResources().getStringArray(R.array.do_not_know_word_back_positions);
            for(int i = 0; i < poss.length; i++) {
                if (poss[i].equals(pos)) {
                    get_sp_do_not_know_word_next_pos().setSelection(i);
                    break;
                }
            }
        }
        catch (Exception e) {
            App.getApp(getActivity()).e(e);
        }
        return v;
    }

    public void savePrefs() {
        try {

            get_app().getPrefs().setIsFieldActive_transcription_english_one( get_cb_transcription_english_one().isChecked());
            get_app().getPrefs().setIsFieldActive_transcription_russian_one(get_cb_transcription_russian_one().isChecked());
            // The selected item is cast to String and stored as text, e.g. "3", which the drill
            // screen later parses with Integer.parseInt.
            String pos = (String)get_sp_do_not_know_word_next_pos().getSelectedItem();
            get_app().getPrefs().set_do_not_know_word_back_position(pos);
        }
        catch (Exception e) {
            App.getApp(getActivity()).e(e);
        }
    }


}
