/*
 * Shows two tappable text entries, favorites and adding a new word set, and forwards taps to the
 * hosting activity, which must implement IWordsetsExListener. The inflated view is kept in the
 * field v. The getters look the entries up in it on every call, so they need onCreateView to have
 * run. onClick compares the tapped view with those lookups to choose the callback.
 */
package ru.dalvilix.enwords.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.dalvilix.enwords.App;
import ru.dalvilix.enwords.R;

public class WordsetsExFragment extends Fragment implements View.OnClickListener {
  View v;

  /**
   * Casts on every call. If the activity does not implement the interface, a ClassCastException is
   * thrown at click time instead of at attach time.
   */
  private IWordsetsExListener getCallback() {
    return (IWordsetsExListener) getActivity();
  }

  public static WordsetsExFragment newInstance() {
    WordsetsExFragment f = new WordsetsExFragment();
    return f;
  }

  public WordsetsExFragment() {
  }

  TextView get_tv_favorites() {
    return (TextView) v.findViewById(R.id.sw_tv_favorites);
  }

  TextView get_tv_add_new_workset() {
    return (TextView) v.findViewById(R.id.sw_tv_add_new_workset);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    try {
      Log.d("vsf", toString() + ".onCreateView()");
      // If inflation or the lookups fail, the error is reported and whatever v holds at that point
      // is returned.
      v = inflater.inflate(R.layout.fragment_wordsets_ex, container, false);

      get_tv_favorites().setOnClickListener(this);
      get_tv_add_new_workset().setOnClickListener(this);
    }
    catch (Exception e) {
      App.getApp(getActivity()).e(e);
    }
    return v;
  }

  public interface IWordsetsExListener {
    void on_wsex_favorites_click();

    void on_wsex_add_new_wordset();
  }

  @Override
  public void onClick(View v) {
    // The parameter v hides the field v. The getters still search the field's layout.
    if (v.equals(get_tv_favorites())) {
      getCallback().on_wsex_favorites_click();
    }
    else if (v.equals(get_tv_add_new_workset())) {
      getCallback().on_wsex_add_new_wordset();
    }
  }
}
