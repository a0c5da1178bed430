/*
 * Shows the action buttons for one word set and passes each press to the hosting activity through
 * IWordsetFragmentListener, along with the set's name. The name is stored in the arguments bundle
 * by newInstance and read back into mWordsetName in onCreate. onAttach casts the activity to the
 * listener and onDetach clears it. onClick ignores presses while no listener is set. For the set
 * named "favorites", the delete and rename buttons are hidden and get no click handler. Clearing
 * asks for confirmation first, then clears the set through the app's wordsets and notifies the
 * listener.
 */
package ru.dalvilix.enwords.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.dalvilix.enwords.App;
import ru.dalvilix.enwords.R;
import ru.dalvilix.enwords.util.MsgBox;

public class WordsetFragment extends Fragment implements View.OnClickListener {
  /**
   * Set in onAttach and reset to null in onDetach. If the cast in onAttach fails, it stays null
   * after the error is reported, so every button press is ignored.
   */
  IWordsetFragmentListener mListener;
  private String mWordsetName;

  App get_app() {
    return App.getApp(getActivity());
  }

  /**
   * The name goes into the arguments because the framework keeps them when it re-creates the
   * fragment through the empty constructor.
   */
  public static WordsetFragment newInstance(String wordsetName) {
    WordsetFragment f = new WordsetFragment();
    Bundle args = new Bundle();
    args.putString("wordset_name", wordsetName);
    f.setArguments(args);
    return f;
  }

  public WordsetFragment() {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // If the fragment was built without arguments, mWordsetName stays null.
    if (getArguments() != null) {
      mWordsetName = getArguments().getString("wordset_name");
    }
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    Log.d("vsf", "TotalFragment.onCreateView1");
    View v = inflater.inflate(R.layout.fragment_wordset, container, false);
    // Reads the argument directly, so this needs arguments with a non-null "wordset_name", as
    // newInstance provides. The match is exact and case-sensitive: "Favorites" still shows delete
    // and rename.
    if (getArguments().getString("wordset_name").equals("favorites")) {
      v.findViewById(R.id.total_bn_wordset_delete).setVisibility(View.GONE);
      v.findViewById(R.id.total_bn_wordset_rename).setVisibility(View.GONE);
    }
    else {
      v.findViewById(R.id.total_bn_wordset_delete).setOnClickListener(this);
      v.findViewById(R.id.total_bn_wordset_rename).setOnClickListener(this);
    }
    v.findViewById(R.id.total_bn_wordset_clean).setOnClickListener(this);
    v.findViewById(R.id.total_bn_wordset_save_as).setOnClickListener(this);
    v.findViewById(R.id.total_bn_wordset_learn_en_ru).setOnClickListener(this);
    v.findViewById(R.id.total_bn_wordset_learn_ru_en).setOnClickListener(this);
    v.findViewById(R.id.total_bn_wordset_join_with).setOnClickListener(this);
    return v;
  }

  public interface IWordsetFragmentListener {
    void on_wordset_bn_save_as(String name);

    void on_wordset_bn_learn_ru_en(String wordsetName);

    void on_wordset_bn_learn_en_ru(String wordsetName);

    void on_wordset_bn_rename(String wordsetName);

    void on_wordset_bn_delete(String wordsetName);

    void on_wordset_bn_clear(String wordsetName);

    void on_wordset_bn_join_with(String wordsetName);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      mListener = (IWordsetFragmentListener) activity;
    }
    catch (ClassCastException e) {
      // The error goes to the app's error handler and mListener is left null.
      App.getApp(getActivity()).e(e, activity.toString() + " must implement IWordsetFragmentListener");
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

  @Override
  public void onClick(View v) {
    try {
      // While detached, or when the activity does not implement the interface, clicks do nothing.
      if (mListener != null) {
        if (v.getId() == R.id.total_bn_wordset_clean) {
          // The set name fills the format string. The first callback clears the set and then
          // notifies the listener. The second callback is empty, so choosing it changes nothing.
          get_app().getMsgBox().show_msgbox_ok_no(String.format(getString(R.string.fmt_clean_wordset_x), mWordsetName),
              new MsgBox.IMsgboxBnClickListener() {
                @Override
                public void on_bn_click() {
                  try {
                    // Clearing runs before the notification, so the listener already sees the
                    // emptied set. A failure in either step is reported and does not propagate.
                    get_app().getWordsets().clearWordset(mWordsetName);
                    mListener.on_wordset_bn_clear(mWordsetName);
                  }
                  catch (Exception e) {
                    get_app().e(e);
                  }
                }
              }, new MsgBox.IMsgboxBnClickListener() {
                @Override
                public void on_bn_click() {
                }
              });
        }
        else if (v.getId() == R.id.total_bn_wordset_save_as) {
          mListener.on_wordset_bn_save_as(mWordsetName);
        }
        else if (v.getId() == R.id.total_bn_wordset_learn_en_ru) {
          mListener.on_wordset_bn_learn_en_ru(mWordsetName);
        }
        else if (v.getId() == R.id.total_bn_wordset_learn_ru_en) {
          mListener.on_wordset_bn_learn_ru_en(mWordsetName);
        }
        else if (v.getId() == R.id.total_bn_wordset_rename) {
          mListener.on_wordset_bn_rename(mWordsetName);
        }
        else if (v.getId() == R.id.total_bn_wordset_delete) {
          mListener.on_wordset_bn_delete(mWordsetName);
        }
        else if (v.getId() == R.id.total_bn_wordset_join_with) {
          mListener.on_wordset_bn_join_with(mWordsetName);
        }
      }
    }
    catch (Exception e) {
      // Exceptions thrown by listener calls are reported through the app and do not leave onClick.
      App.getApp(getActivity()).e(e);
    }
  }
}
