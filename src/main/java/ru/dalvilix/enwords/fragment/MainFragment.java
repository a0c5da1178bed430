/*
 * Runs a flashcard drill over one named wordset. The wordset name arrives in the fragment
 * arguments, and reset() loads and shuffles that set. Each card shows one side of the top word,
 * chosen by the translation direction preference. The know button either drops the top word and
 * counts it as learned or, if the hint was opened for that card, sends it back into the queue at
 * the position read from preferences. getNextWord() then refreshes the counter and ends the drill
 * when the set is empty. Copy, move, add, edit and finish are handed to the hosting activity
 * through IMainFragmentListener, while delete and favorites act on the app's wordset store here.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;

import ru.dalvilix.enwords.App;
import ru.dalvilix.enwords.R;
import ru.dalvilix.enwords.model.Word;
import ru.dalvilix.enwords.model.Wordset;
import ru.dalvilix.enwords.util.MsgBox;

public class MainFragment  extends Fragment implements View.OnClickListener {

     /**
      * Callbacks the hosting activity implements; onAttach casts the activity to this type, and
      * the actions that leave this screen are reported through it.
      */
     public static interface IMainFragmentListener {
        void on_main_finish(String word_set_name);
        void on_main_help_toggle();
        void on_main_move_word_to_a_wordset(Word w, String cur_wordsetName, Boolean isEnRuDir);
        void on_main_copy_word_to_a_wordset(Word w, String cur_wordsetName, Boolean isEnRuDir);
        void on_main_bn_add_word_click(String wordsetName);
        void on_main_bn_edit_word_click(String wordsetName, String wordEn);
   }

    /**
     * Null until onAttach succeeds and again after onDetach; the onClick branches after copy and
     * move check it before use.
     */
    IMainFragmentListener mListener;
    public App get_app() {
        return  App.getApp(getActivity());
    }

    public String get_wordset_name() {
        // Reads the name stored by newInstance; getArguments() is null if the fragment was created
        // without setArguments.
        return getArguments().getString("wordset_name");
    }

    /**
     * Root of the inflated layout; the view getters below search it, so they work only after
     * onCreateView has set it.
     */
    View v;
    /**
     * In-memory queue of the current drill: the top word is the card on screen, and removeTop and
     * moveTopToPositionN shrink or reorder it.
     */
    Wordset mWordset;
    /**
     * Parsed from a preference string in onCreateView and passed to moveTopToPositionN when a word
     * was answered after the hint.
     */
    Integer mBackPosition;
    /**
     * Together with mWordsLearned this forms the learned/size counter, e.g. 3/20 after three words
     * left a 20-word set through the know button; the size is fixed in reset() and does not drop
     * as words are removed.
     */
    Integer mWordSetSize;
    Integer mWordsLearned;
    /**
     * Direction captured once in onCreateView: true shows the English side first and leaves the
     * Russian view blank.
     */
    Boolean mbEnRuDir;
    /**
     * Set once the queue runs empty; onClick then ignores every button until the view is created
     * again.
     */
    Boolean mIsFinished;
    /**
     * True while the hint has not been opened for the current card; it decides whether the know
     * button removes the word or sends it back.
     */
    Boolean mRuNotViewedByUser;

    /**
     * Each getter calls findViewById on every use instead of caching the view.
     */
    public TextView get_tv_r() { return  (TextView)v.findViewById(R.id.main_tv_ru_word); };
    public TextView get_tv_rt() { return  (TextView)v.findViewById(R.id.main_tv_ru_transcription); };
    public TextView get_tv_e() { return  (TextView)v.findViewById(R.id.main_tv_en_word); };
    public TextView get_tv_et() { return  (TextView)v.findViewById(R.id.main_tv_en_transcription); };
    public Button get_bn_copy() { return  (Button)v.findViewById(R.id.main_bn_copy); };
    public Button get_bn_move() { return  (Button)v.findViewById(R.id.main_bn_move); };
    public Button get_bn_add() { return  (Button)v.findViewById(R.id.main_bn_add); };
    public Button get_bn_delete() { return  (Button)v.findViewById(R.id.main_bn_delete); };
    public Button get_bn_edit() { return  (Button)v.findViewById(R.id.main_bn_edit); };
    public Button get_bn_add_to_favorites() { return  (Button)v.findViewById(R.id.main_bn_add_to_favorites); };
    public Button get_bn_dont_know() { return  (Button)v.findViewById(R.id.main_bn_dont_know); };
    public Button get_bn_know() { return  (Button)v.findViewById(R.id.main_bn_know); };

    public TextView get_bn_more_buttons() { return  (TextView)v.findViewById(R.id.main_bn_more_buttons); };
    public TextView get_bn_word_counter() { return  (TextView)v.findViewById(R.id.main_bn_word_counter); };
    public TextView get_bn_wordset_name() { return  (TextView)v.findViewById(R.id.main_bn_wordset_name); };

    public LinearLayout get_ll_submenu_one() { return  (LinearLayout)v.findViewById(R.id.main_ll_submenu_one); };
    public LinearLayout get_ll_submenu_two() { return  (LinearLayout)v.findViewById(R.id.main_ll_submenu_two); };

    /**
     * These two search through getView(), which returns the same root as v once onCreateView has
     * returned.
     */
    LinearLayout get_ll_submenu_three() { return  (LinearLayout)getView().findViewById(R.id.main_ll_submenu_three); };
    LinearLayout get_ll_submenu_five() { return  (LinearLayout)getView().findViewById(R.id.main_ll_submenu_five); };


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the interface is only logged, and mListener stays null
        // instead of the attach failing.
        try {
            mListener = (IMainFragmentListener) activity;
        } catch (ClassCastException e) {
            get_app().e(e, activity.toString() + " must implement IMainFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        try {
            mListener = null;
        } catch (ClassCastException e) {
        }
    }

    /**
     * Factory that puts the wordset name into the arguments bundle under the key
     * get_wordset_name() reads.
     */
    public static MainFragment newInstance(String wordset_name) {
        MainFragment f = new MainFragment();

        Bundle args = new Bundle();
        args.putString("wordset_name", wordset_name);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onClick(View v) {
        try {
            // Copy and move are dispatched before the listener null check; their handlers call
            // mListener directly, and any exception reaches the catch below.
            if (!mIsFinished) {
                if (v.getId() == R.id.main_bn_copy) bnCopy_Click(v);

                else if (v.getId() == R.id.main_bn_move) bnMove_Click(v);

                else if (mListener != null) {
                    // Toggling the extra button rows and adding a word need no current word; the
                    // remaining actions use the top word and are skipped for a missing or empty
                    // set.
                    if (v.getId() == R.id.main_bn_more_buttons) {
                        bnMoreButtons_Click(v);
                    } else if (v.getId() == R.id.main_bn_add) {
                            mListener.on_main_bn_add_word_click(mWordset.getName());
                    } else {
                        if ((mWordset != null) && (!mWordset.isEmpty())) {
                            if (v.getId() == R.id.main_bn_edit) {
                                mListener.on_main_bn_edit_word_click(mWordset.getName(),mWordset.getTop().en);
                            } else if (v.getId() == R.id.main_bn_delete) {
                                bnDelete_Click(v);
                            } else if (v.getId() == R.id.main_bn_add_to_favorites) {
                                bnAddToFavorites_Click(v);
                            } else if (v.getId() == R.id.main_bn_dont_know) {
                                // The don't-know button maps to the hint handler and the know
                                // button to the advance handler.
                                bnHint_Click(v);
                            } else if (v.getId() == R.id.main_bn_know) {
                                bnNext_Click(v);
                              }
                        }
                    }
                }
            }
        }
        catch(Exception e) {
            get_app().e(e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        try {
            Log.d("vsf",toString() + ".onCreateView()");

            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            v = inflater.inflate(R.layout.fragment_main, container, false);

            // Drill state is set up again on every view creation, so returning to this fragment
            // restarts the drill with a fresh shuffle.
            mIsFinished = false;
            mWordSetSize = 0;
            mWordsLearned = 0;

            mbEnRuDir = get_app().getPrefs().getIsEnRuTranslationDirection();

            Wordset favoritesWordset = get_app().getWordsets().getFavoritesWordset();
            int favWordsetSize = favoritesWordset.getSize();

            // The label shows the current favorites size in front of the text, e.g. "(4) " plus
            // the add-to-favorites string; bnAddToFavorites_Click refreshes it.
            get_bn_add_to_favorites().setText("("+Integer.toString(favWordsetSize)+") "+ getString(R.string.add_to_favorites));

            //
            //      Set text fonts.
            //
            get_app().getFonts().setTypefaceProstoRu(get_tv_r());
            get_app().getFonts().setTypefacePhontm(get_tv_et());
            get_app().getFonts().setTypefaceProstoRu(get_tv_rt());
            get_app().getFonts().setTypefaceProstoEn(get_tv_e());

            //
            //        Set buttons click handlers.
            //
            get_bn_move().setOnClickListener(this);
            get_bn_copy().setOnClickListener(this);
            get_bn_add().setOnClickListener(this);
            get_bn_delete().setOnClickListener(this);
            get_bn_edit().setOnClickListener(this);
            get_bn_add_to_favorites().setOnClickListener(this);
            get_bn_dont_know().setOnClickListener(this);
            get_bn_know().setOnClickListener(this);
            get_bn_more_buttons().setOnClickListener(this);

            // Transcription views disabled in settings are removed from the layout; bnHint_Click
            // still sets their text, but GONE views stay hidden.
            if (!get_app().getPrefs().getIsFieldActive_transcription_english_one()) {
                get_tv_et().setVisibility(View.GONE);
            }
            if (!get_app().getPrefs().getIsFieldActive_transcription_russian_one()) {
                get_tv_rt().setVisibility(View.GONE);
            }

            //
            //  Load preferences values.
            //
            mBackPosition = Integer.parseInt(get_app().getPrefs().get_do_not_know_word_back_position());

            reset();
        }
        catch(Exception e) {
            get_app().e(e);
        }
        return v;
    }

    /**
     * Loads the named wordset from the app's store and restarts the drill on it; bnDelete_Click
     * also calls it after saving a change. A null set is reported as possibly broken, an empty set
     * shows a message with a 0/0 counter, and a non-empty set is shuffled with the counters reset
     * before the first card is shown.
     */
    private void reset() throws IOException {
        try {
            // Clearing all four text views first keeps a previous or deleted word from staying on
            // screen when the set turns out null or empty.
            get_tv_e().setText("");
            get_tv_r().setText("");
            get_tv_et().setText("");
            get_tv_rt().setText("");
            get_bn_wordset_name().setText(get_wordset_name());
            mWordset = get_app().getWordsets().getWordset(get_wordset_name());

            // Only a set that loaded is recorded as the last opened one, which the menu's
            // open-last button reads back.
            if (mWordset != null)
                get_app().getPrefs().setLastWordsetName(mWordset.getName());

            if (mWordset == null) {
                String msg = String.format(getString(R.string.fmt_may_be_wordset_x_broken_try_vs_open_wordset_later_or_delete_it), get_wordset_name());
                get_app().getMsgBox().show_msgbox_ok_no(msg, null, null);
            } else if (mWordset.isEmpty()) {
                String msg = String.format(getString(R.string.fmt_wordset_x_is_empty_you_can_add_new_words), get_wordset_name());
                get_app().getMsgBox().show_msgbox_ok_no(msg, null, null);
                mWordSetSize = 0;
                mWordsLearned = 0;
                get_bn_word_counter().setText(mWordsLearned.toString() + "/" + mWordSetSize.toString());

            } else { //(notEmpty)
                setFieldVisibility();
                // Size is taken once for the whole drill, e.g. 20, while the queue itself shrinks
                // as words are learned.
                mWordSetSize = mWordset.getSize();
                mWordsLearned = 0;
                mWordset.shuffle();
                mRuNotViewedByUser = true;
                getNextWord();
            }
        }
        catch(Exception e) {
            get_app().e(e);
            // After a failure the broken-wordset message is shown as well, and a failure while
            // showing it is ignored.
            try {
                String msg = String.format(getString(R.string.fmt_may_be_wordset_x_broken_try_vs_open_wordset_later_or_delete_it), get_wordset_name());
                get_app().getMsgBox().show_msgbox_ok_no(msg, null, null);
            }
            catch (Exception e2) {
            }
        }
    }

    /**
     * Updates the learned/size counter, then either ends the drill or shows one side of the new
     * top word. reset() does not call it for an empty set, so the finish branch is reached only
     * after the know button has removed the last word.
     */
    private void getNextWord() {
        try {
            get_bn_word_counter().setText(mWordsLearned.toString() + "/" + mWordSetSize.toString());
            if (mWordset.isEmpty()) {
                mIsFinished = true;
                mListener.on_main_finish(get_wordset_name());
            } else {
                Word w = mWordset.getTop();
                // In English-to-Russian mode the Russian view stays blank until the hint is
                // opened, and the reverse for the other direction.
                if (mbEnRuDir) {
                    get_tv_r().setText("");
                    get_tv_e().setText(w.en);
                } else {
                    get_tv_r().setText(w.ru);
                    get_tv_e().setText("");
                }
            }
        }
        catch (Exception e) {
            get_app().e(e);
        }
    }

    /**
     * Sets text rather than visibility: shows the top word's prompt side and clears both
     * transcriptions, undoing what bnHint_Click revealed. Unlike getNextWord, it reads the
     * direction from preferences on each call instead of using mbEnRuDir.
     */
    private void setFieldVisibility() {
        try {
            //
            //  Set fields translations.
            //
            Word w = mWordset.getTop();

            if (w != null) {
                if(App.getApp(getActivity()).getPrefs().getIsEnRuTranslationDirection()) {
                    get_tv_r().setText("");
                    get_tv_e().setText(w.en);
                } else {
                    get_tv_r().setText(w.ru);
                    get_tv_e().setText("");
                }
            }

            //
            //  Set fields transcriptions.
            //
            get_tv_et().setText("");
            get_tv_rt().setText("");
        }
        catch (Exception e) {
            get_app().e(e);
        }
    }

    //
    //     Button handler "bnKnow".
    //
    public void bnNext_Click(View v)
    {
        // setFieldVisibility() runs before the queue changes, hiding the revealed answer and
        // transcriptions of the card being left.
        try {
            setFieldVisibility();
            // A word answered without the hint counts as learned and leaves the queue, e.g. 2/10
            // becomes 3/10; after the hint it goes to mBackPosition through moveTopToPositionN and
            // the counter stays the same.
            if (mRuNotViewedByUser) {
                mWordset.removeTop();
                mWordsLearned++;
            } else {
                mWordset.moveTopToPositionN(mBackPosition);
            }
            // Each new card starts with the hint not yet opened.
            mRuNotViewedByUser = true;
            getNextWord();
        }
        catch (Exception e) {
           get_app().e(e);
        }
    }

    //
    //    Button handler  "bnDelete"
    //
    public void bnDelete_Click(View v) {
        // Asks for confirmation showing the top word's English text; the removal runs only in the
        // OK callback, and the second callback does nothing.
        try {
            String html_msg = get_app().get_style().text(getString(R.string.remove_word)+" "+get_app().get_style().light(mWordset.getTop().en)+"?");
            get_app().getMsgBox().show_msgbox_ok_no( html_msg, new MsgBox.IMsgboxBnClickListener() {
                 @Override
                 public void on_bn_click() {
                    try {
                        // Fetches the stored set by name, removes the word by its English text and
                        // saves it with setWordset. reset() then reloads the set, so the drill
                        // restarts reshuffled with the learned counter at 0.
                        Wordset w = App.getApp(getActivity()).getWordsets().getWordset(mWordset.getName());
                        String en = mWordset.getTop().en;
                        w.remove(en);
                        App.getApp(getActivity()).getWordsets().setWordset(mWordset.getName(), w);
                        reset();
                    } catch (Exception e) {
                        get_app().e(e);
                    }
            }}, new MsgBox.IMsgboxBnClickListener() {
                @Override
                public void on_bn_click() {}
            });
        }
        catch (Exception e) {
            get_app().e(e);
        }
    }

    //
    //    Button handler  "bnDontKnow"
    //
    public void bnHint_Click(View v) {
        // Reveals both sides and both transcriptions of the top word and marks the card as seen,
        // so the next know press sends it back instead of removing it.
        try {
            mRuNotViewedByUser = false;
            Word w = mWordset.getTop();
            if (w != null) {
                get_tv_e().setText(w.en);
                get_tv_r().setText(w.ru);
                get_tv_et().setText(w.enTranscription);
                get_tv_rt().setText(w.ruTranscription);
            }
        }
        catch (Exception e) {
            get_app().e(e);
        }
    }

    //
    //    Button handler  "+Selected"
    //
    public void bnAddToFavorites_Click(View v) {
        try {
            Word w = mWordset.getTop();

            // The count returned here, e.g. 5, replaces the number in the button label as "(5) ".
            int wsCount = App.getApp(getActivity()).getWordsets().addNewWordToFavorites(w);

            get_bn_add_to_favorites().setText("("+Integer.toString(wsCount)+") "+getString(R.string.add_to_favorites));
        }
        catch (Exception e) {
           get_app().e(e);
        }
    }

    /**
     * Toggles rows three and five independently between VISIBLE and GONE; a row that is INVISIBLE
     * becomes VISIBLE.
     */
    public void bnMoreButtons_Click(View v)
    {
        try {
            int vis3 = get_ll_submenu_three().getVisibility();
            if (vis3 == View.VISIBLE)
                get_ll_submenu_three().setVisibility(View.GONE);
            else
                get_ll_submenu_three().setVisibility(View.VISIBLE);

            int vis5 = get_ll_submenu_five().getVisibility();
            if (vis5 == View.VISIBLE)
                get_ll_submenu_five().setVisibility(View.GONE);
            else
                get_ll_submenu_five().setVisibility(View.VISIBLE);
        }
        catch (Exception e) {
            get_app().e(e);
        }
    }

    /**
     * Passes the top word, the set name and the direction to the host, which performs the copy;
     * nothing is sent for a missing or empty set.
     */
    public void bnCopy_Click(View v)
     {
        try {
            if ((mWordset != null) && (!mWordset.isEmpty())) {
                mListener.on_main_copy_word_to_a_wordset(mWordset.getTop(), mWordset.getName(), mbEnRuDir);
            }
        }
        catch (Exception e) {
           get_app().e(e);
        }
    }

    /**
     * Works the same way as bnCopy_Click but asks the host to move the word.
     */
    public void bnMove_Click(View v)
    {
        try {
            if ((mWordset != null) && (!mWordset.isEmpty())) {
                mListener.on_main_move_word_to_a_wordset(mWordset.getTop(), mWordset.getName(), mbEnRuDir);
            }
        }
        catch (Exception e) {
           get_app().e(e);
        }
    }

}
