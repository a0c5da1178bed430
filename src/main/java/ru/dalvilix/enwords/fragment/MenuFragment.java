/*
 * Shows the start menu and routes its four buttons. Opening the last wordset and choosing a
 * wordset go to the hosting activity with the remembered name, and info also goes to the host. The
 * settings button opens a three-item list for the settings screen, for exporting wordsets to
 * external storage, or for importing them back. Each time its view is created, it also asks the
 * wordset store to delete broken wordsets.
 */
package ru.dalvilix.enwords.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import ru.dalvilix.enwords.App;
import ru.dalvilix.enwords.R;
import ru.dalvilix.enwords.model.Wordsets;
import ru.dalvilix.enwords.util.DlgList;
import ru.dalvilix.enwords.util.DlgOk;
import ru.dalvilix.enwords.util.DlgOkNo;

public class MenuFragment extends Fragment implements View.OnClickListener
            {

    /**
     * Implemented by the hosting activity; onAttach casts the activity to it, and onClick calls it
     * to leave the menu.
     */
    public interface IMenuFragmentListener {
        void on_menu_bn_last_wordset(String last_wordset_name);
        void on_menu_bn_wordsets(String last_wordset_name);
        void on_menu_bn_settings();
        void on_menu_bn_info();
    }

    IMenuFragmentListener mListener;

    View v;

    public static MenuFragment newInstance() {
        MenuFragment f = new MenuFragment();
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host without the interface is only logged, and mListener stays null.
            mListener = (IMenuFragmentListener) activity;
        }
        catch (ClassCastException e) {
            App.getApp(getActivity()).e(e,activity.toString() + " must implement IMenuFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
             mListener = null;
        }
        catch (ClassCastException e) {
         }
    }

    public App get_app() { return App.getApp(getActivity()); }

    /**
     * These getters search the inflated root on each call and need onCreateView to have set v.
     */
    public Button get_bn_last_wordset() { return  (Button)v.findViewById(R.id.menu_bn_last_wordset); };
    public Button get_bn_wordsets() { return  (Button)v.findViewById(R.id.menu_bn_wordsets); };
    public Button get_bn_settings() { return  (Button)v.findViewById(R.id.menu_bn_settings); };
    public Button get_bn_info() { return  (Button)v.findViewById(R.id.menu_bn_info); };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // v is cleared first, so a failed inflation returns null from this method.
        v = null;
        try {
            Log.d("vsf",toString() + ".onCreateView()");

            v = inflater.inflate(R.layout.fragment_menu, container, false);

            get_bn_info().setOnClickListener(this);
            get_bn_last_wordset().setOnClickListener(this);
            get_bn_settings().setOnClickListener(this);
            get_bn_wordsets().setOnClickListener(this);

            // Runs on every view creation, before any menu button can be pressed.
            get_app().getWordsets().deleteBrokenWordsets();
        }
        catch (Exception e) {
            App.getApp(getActivity()).e(e);
        }
        return v;
    }

     @Override
    public void onClick(View v) {
        try {
            // Buttons are identified by comparing the clicked view with the looked-up instances,
            // not by id.
            if (v.equals(get_bn_last_wordset())) {
                String lastWordsetName = get_app().getPrefs().getLastWordsetName();
                // A remembered name equal to the literal text "null" is handled like a wordset
                // that no longer exists; both show a message pointing to the select button.
                if ((lastWordsetName.equals("null"))
                        || (!get_app().getWordsets().isWordsetExists(lastWordsetName))) {
                    get_app().getMsgBox().show_msgbox_ok_no(
                            getString(R.string.there_is_no_yet_wordset_to_open) + "\n" +
                                    getString(R.string.press_button) + " \"" + getString(R.string.select_word_set) + "\".", null, null);
                } else {
                    mListener.on_menu_bn_last_wordset(lastWordsetName);
                }
            } else if (v.equals(get_bn_wordsets())) {
                // The chooser receives the remembered name without any existence check.
                String lastWordsetName = get_app().getPrefs().getLastWordsetName();
                mListener.on_menu_bn_wordsets(lastWordsetName);
            } else if (v.equals(get_bn_settings())) {

                // Kept in a final local so the list callback can still show an error dialog with
                // it.
                final Activity activity = MenuFragment.this.getActivity();
                DlgList.show(activity,
                new String[] {
                        activity.getString(R.string.settings),
                        activity.getString(R.string.wordsets_export),
                        activity.getString(R.string.wordsets_import)
                },
                        new DlgList.IResult() {
                            @Override
                            public void onItemClick(int pos) {
                                try {
                                    // Positions follow the order of the items array above: 0
                                    // settings, 1 export, 2 import.
                                    if (pos == 0) {
                                        mListener.on_menu_bn_settings();
                                    }
                                    else if (pos == 1) {
                                        // Export copies the internal wordset directory to an
                                        // external directory named by a string resource and
                                        // reports the path that the copy returns.
                                        Wordsets wordsets = new Wordsets(getActivity());
                                        String exportDir = wordsets.copyWordsetDirFromInternalToExternalStorage(getActivity().getString(R.string.io_external_app_files_dir_name));
                                        DlgOk.show(getActivity(), getActivity().getString(R.string.wordsets_export_completed, exportDir));


                                    }
                                    else if (pos == 2) {
                                        final Wordsets wordsets = new Wordsets(getActivity());

                                        // Import first asks for confirmation, naming the external
                                        // folder it reads from; the copy into internal storage
                                        // runs only when OK is chosen.
                                        DlgOkNo.show(getActivity(),
                                                getActivity().getString(R.string.wordsets_import_before_prompt, wordsets.getExternalAppFilesDir()),
                                                new DlgOkNo.IResult() {
                                                    public void onBnOkNoClick(boolean ok) throws Exception{
                                                        if (ok) {
                                                            wordsets.copyWordsetDirFromExternalToInternalStorage();
                                                            DlgOk.show(getActivity(), getActivity().getString(R.string.wordsets_import_completed, wordsets.getExternalAppFilesDir()));
                                                        }
                                                    }
                                                });
                                    }
                                }
                                catch (Exception e) {
                                    // Errors from the chosen action are shown to the user with the
                                    // exception message and also logged.
                                    DlgOk.show(activity, e.getMessage());
                                    get_app().e(e);
                                }
                            }

                            // Cancelling the list does nothing.
                            @Override
                            public void onBnCancel() {

                            }
                        }
                );
            } else if (v.equals(get_bn_info())) {
                mListener.on_menu_bn_info();
            }
        }
        catch(Exception e) {
            get_app().e(e);
        }
    }


}
