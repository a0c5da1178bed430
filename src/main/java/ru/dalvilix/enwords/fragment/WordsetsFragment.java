/*
 * Lists every word set in a ListView and reports the tapped set's name to the hosting activity,
 * together with the "position_to_name" argument. onCreateView inflates the layout, wires item
 * clicks and loads the list through updateLvWordsets. If the argument is non-null, it then scrolls
 * to the set with that name. So one argument does two jobs: it chooses the set to scroll to, and
 * it is the first value passed to on_ws_item_click.
 */
package ru.dalvilix.enwords.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import ru.dalvilix.enwords.App;
import ru.dalvilix.enwords.R;
import ru.dalvilix.enwords.model.WordsetInfo;

public class WordsetsFragment extends Fragment implements AdapterView.OnItemClickListener,
    View.OnClickListener {
  /**
   * The adapter is built on this list, so sorting the adapter reorders this list too.
   */
  ArrayList<WordsetInfo> alWordsetNames;
  ListView lvWordsets;
  View v;
  ArrayAdapter<WordsetInfo> mAdapter;

  private IWordsetsListener getCallback() {
    return (IWordsetsListener) getActivity();
  }

  /**
   * Returns null when newInstance was given a null name.
   */
  String get_arg_position_to_name() {
    return getArguments().getString("position_to_name");
  }

  public static WordsetsFragment newInstance(String positionToName) {
    WordsetsFragment f = new WordsetsFragment();
    Bundle args = new Bundle();
    args.putString("position_to_name", positionToName);
    f.setArguments(args);
    return f;
  }

  public WordsetsFragment() {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    try {
      Log.d("vsf", toString() + ".onCreateView1()");
      v = inflater.inflate(R.layout.fragment_wordsets, container, false);

      lvWordsets = (ListView) v.findViewById(R.id.ws_lv_wordsets);
      lvWordsets.setOnItemClickListener(this);

      updateLvWordsets();

      String positionToName = getArguments().getString("position_to_name");
      if (positionToName != null) {
        positionTo(positionToName);
      }
    }
    catch (Exception e) {
      App.getApp(getActivity()).e(e);
    }
    return v;
  }

  /**
   * Builds a new adapter on each call, and lvWordsets must already be set by onCreateView.
   * sort(null) uses WordsetInfo's natural order, which compares names case-sensitively. For
   * example, "Zoo" comes before "apple" even though the latter is shown as "Apple".
   */
  public void updateLvWordsets() {
    try {
      alWordsetNames = App.getApp(getActivity()).getWordsets().getWordsetsInfo();
      mAdapter = new ArrayAdapter<WordsetInfo>(getActivity(),
          R.layout.my_list_item_1, alWordsetNames);
      lvWordsets.setAdapter(mAdapter);
      mAdapter.sort(null);
    }
    catch (Exception e) {
      App.getApp(getActivity()).e(e);
    }
  }

  /**
   * Matches names case-insensitively and scrolls the first match to the top of the list. With no
   * match, the scroll position is unchanged.
   */
  private void positionTo(String wordsetName) {
    for (int i = 0; i < mAdapter.getCount(); i++) {
      WordsetInfo wi = mAdapter.getItem(i);
      if (wordsetName.equalsIgnoreCase(wi.name)) {
        lvWordsets.setSelectionFromTop(i, 0);
        break;
      }
    }
  }

  public interface IWordsetsListener {
    void on_ws_item_click(String actionName, String wordsetName);
  }

  @Override
  public void onItemClick(AdapterView<?> lv, View v, int position, long id) {
    try {
      WordsetInfo selectedItem = (WordsetInfo) lv.getItemAtPosition(position);
      // Passes the raw name, not the capitalized text shown in the row.
      onAllClick(selectedItem.name);
    }
    catch (Exception e) {
      App.getApp(getActivity()).e(e);
    }
  }

  /**
   * Nothing in this class registers the fragment as a view click listener, so this stays empty.
   */
  @Override
  public void onClick(View v) {
  }

  public void onAllClick(String selected_wordset_name) {
    // The "position_to_name" argument is passed as the first callback parameter, next to the
    // tapped set's name.
    getCallback().on_ws_item_click(get_arg_position_to_name(), selected_wordset_name);
  }
}
