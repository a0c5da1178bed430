/*
 * Default handler for callbacks from the eight fragment listener interfaces it implements: menu,
 * word set, word set list, name editor, main, word editor, settings and extended list. Every
 * callback wraps its work in try/catch and hands any exception to get_app().e. Flows that need a
 * follow-up step first store a new task in the activity's _t field, then call fetk or fwordsets.
 * on_ws_item_click forwards to whatever task _t holds, so a subclass changes what picking a set
 * does by overriding that method. Name checks are shared through etk_empty and etk_wordset_exists.
 */
package ru.dalvilix.enwords.controller;

import ru.dalvilix.enwords.App;
import ru.dalvilix.enwords.R;
import ru.dalvilix.enwords.TotalActivity;
import ru.dalvilix.enwords.fragment.EditTextKbFragment;
import ru.dalvilix.enwords.fragment.EditWordFragment;
import ru.dalvilix.enwords.fragment.MainFragment;
import ru.dalvilix.enwords.fragment.MenuFragment;
import ru.dalvilix.enwords.fragment.SettingsFragment;
import ru.dalvilix.enwords.fragment.WordsetFragment;
import ru.dalvilix.enwords.fragment.WordsetsExFragment;
import ru.dalvilix.enwords.fragment.WordsetsFragment;
import ru.dalvilix.enwords.model.Word;
import ru.dalvilix.enwords.util.HtmlStyle;
import ru.dalvilix.enwords.util.MsgBox;

public class BaseTask implements MenuFragment.IMenuFragmentListener,
                                WordsetsFragment.IWordsetsListener,
                                WordsetFragment.IWordsetFragmentListener,
                                EditTextKbFragment.IEditTextKbFragmentListener,
                                MainFragment.IMainFragmentListener,
                                EditWordFragment.IEditWordFragmentListener,
                                SettingsFragment.ISettingsFragmentListener,
                                WordsetsExFragment.IWordsetsExListener {
      /**
       * Set once by the constructor; every handler reaches the activity, the app and _t through
       * it.
       */
      protected TotalActivity _activity;
      protected TotalActivity get_activity() { return _activity; }
      public App get_app() {
        return App.getApp(get_activity());
      }

    public BaseTask(TotalActivity activity) {
        _activity = activity;
    }

    @Override
    public void on_wordset_bn_save_as(String wordset_name) {
        try {
            // Installs SaveAsWordsetTask, whose on_etk_bn_apply clones the set under the typed
            // name, before fetk is called with the current name as initial text.
            get_activity()._t = new SaveAsWordsetTask(get_activity(), wordset_name);
            HtmlStyle hs = get_app().get_style();
            // Example: for set "Animals" the status is light("Animals"), a space, then the save_as
            // string styled by text.
            final String status = hs.light(wordset_name) + " " +
                    hs.text(get_activity().getString(R.string.save_as));
            get_activity().fetk(wordset_name, status);
        } catch (Exception e) {
            get_app().e(e);
        }
    }

    @Override public void on_wordset_bn_learn_en_ru(
            final String wordsetName) {
        try {
            // true here and false in on_wordset_bn_learn_ru_en choose the direction given to
            // fmain; the menu and word editor paths pass null instead.
            get_activity().fmain(wordsetName, true);
        } catch (Exception e) {
            get_app().e(e);
        }
    }

    @Override
    public void on_wordset_bn_learn_ru_en(final String wordsetName) {
        try {
            get_activity().fmain(wordsetName, false);
        } catch (Exception e) {
            get_app().e(e);
        }
    }

    @Override
    public void on_wordset_bn_delete(
            final String wordset_name) {
        try {
            // Deletion happens only in the first listener, after the user confirms; the second
            // listener is empty, so declining leaves the set as it is.
            get_app().getMsgBox().show_msgbox_ok_no(
                String.format(
                        get_activity().getString(
                                R.string.fmt_remove_word_set
                            ),
                        wordset_name
                        ), new MsgBox.IMsgboxBnClickListener() {
                            @Override public void on_bn_click() {
                            try {
                                get_app().getWordsets().
                                        deleteWordset(wordset_name);
                                get_activity().fwordsets_ex(null);
                            } catch(Exception e) {
                                get_app().e(e);
                            }
                            }
                        },
                        new MsgBox.IMsgboxBnClickListener() {
                            @Override
                            public void on_bn_click() {
                            }
                        }
                        );
        } catch (Exception e) {
            get_app().e(e);
        }
    }

    @Override
    public void on_wordset_bn_rename(String wordsetName) {
        try {
            // RenameWordsetTask is installed first; its on_etk_bn_apply renames the set given as
            // initial text, here wordsetName, to the typed name.
            get_activity()._t = new RenameWordsetTask(get_activity(),
                                                      wordsetName );
            get_activity().fetk(wordsetName,
                                get_activity().getString(R.string.rename) + " " +
                            get_activity().getString(R.string.word_set));
        } catch (Exception e) {
            get_app().e(e);
        }
    }

    @Override
    public void on_wordset_bn_clear(String wordsetName) {
        try {
            get_activity().ftotal(wordsetName);
        } catch (Exception e) {
            get_app().e(e);
        }
    }

    @Override
    public void on_wordset_bn_join_with(
            String wordset_name) {
        try {
            // JoinTwoWordsetsTask keeps this set as the first of the pair; a later
            // on_ws_item_click, forwarded to _t, supplies the second.
            get_activity()._t = new JoinTwoWordsetsTask(get_activity(), wordset_name);
            HtmlStyle h = get_app().get_style();
            final String status = h.light(wordset_name) + " " +
                    h.text(get_activity().getString(R.string.join_with) + ":");
            get_activity().fwordsets(wordset_name, status);
        } catch (Exception e) {
            get_app().e(e);
        }
    }

    /**
     * Warns that the name is empty; the OK listener does nothing and no second listener is given,
     * so the message changes no state.
     */
    protected void etk_empty(String editText) {
        try {
            get_app().getMsgBox().show_msgbox_ok_no(
                    get_activity().getString(R.string.fmt_enter_word_or_press_cancel),
                    new MsgBox.IMsgboxBnClickListener() {
                        @Override
                        public void on_bn_click() {
                        }
                    }, null);
        } catch(Exception e) {
            get_app().e(e);
        }
    }

    /**
     * Same as etk_empty, but formats editText into the fmt_wordset_x_already_exists string.
     */
    protected void etk_wordset_exists(String editText) {
        try {
            get_app().getMsgBox().show_msgbox_ok_no(
                    String.format(
                    get_activity().getString(R.string.fmt_wordset_x_already_exists),editText),
                    new MsgBox.IMsgboxBnClickListener() {
                        @Override
                        public void on_bn_click() {
                        }
                    }, null);
        }
        catch(Exception e) {
            get_app().e(e);
        }
    }

    @Override
    public void on_etk_bn_apply(String initialText, String editText) {
        try {
            // Base check, used by tasks that do not override it. A zero-length name, or one that
            // isWordsetExists reports, is refused. A new name only goes to ftotal, and nothing is
            // created here. A null editText throws NullPointerException and lands in the catch.
            if (editText.length()==0)
                etk_empty(editText);
            else if (get_app().getWordsets().isWordsetExists(editText))
                etk_wordset_exists(editText);
            else
                get_activity().ftotal(editText);
        } catch (Exception e) {
            get_app().e(e);
        }
    }

    @Override
    public void on_etk_bn_cancel(String initialText) {
        try {
            // Cancel always falls back to a SelectWordsetTask for the initial text. If that set
            // exists, as with "Animals" after a cancelled rename, ftotal is called with it;
            // otherwise fwordsets_ex is called with null.
            get_activity()._t = new SelectWordsetTask(get_activity(), initialText);
            if (get_app().getWordsets().isWordsetExists(initialText))
                get_activity().ftotal(initialText);
            else
                get_activity().fwordsets_ex(null);
        } catch (Exception e) {
            get_app().e(e);
        }
    }

    @Override public void on_ws_item_click(String position_to_name,
                                            String selected_wordset_name) {
        try {
            // Dispatches to the task in _t. SelectWordsetTask, JoinTwoWordsetsTask,
            // CopyWordToAWordsetTask and MoveWordToAWordsetTask override this, so the same click
            // calls ftotal, starts a join, copies or moves, depending on which task was installed
            // last.
            get_activity()._t.on_ws_item_click(position_to_name, selected_wordset_name);
        }
        catch(Exception e) {
            get_app().e(e);
        }
    }

    @Override
    public void on_menu_bn_last_wordset(String lastWordsetName) {
        try {
          get_activity().fmain(lastWordsetName,null);
        }
        catch(Exception e) {
            get_app().e(e);
        }
    }

    @Override
    public void on_menu_bn_wordsets(String lastWordsetName) {
    try {
        // Resets _t to a plain SelectWordsetTask, so any copy, move or join still pending in _t is
        // dropped before fwordsets_ex.
        get_activity()._t = new SelectWordsetTask(get_activity(), lastWordsetName);
        get_activity().fwordsets_ex(lastWordsetName);
    }
    catch(Exception e) {
        get_app().e(e);
      }
    }

    @Override
    public void on_menu_bn_settings() {
        try {
            get_activity().fsettings();
        }
        catch(Exception e) {
            get_app().e(e);
        }
    }

    @Override
    public void on_menu_bn_info() {
    try {
        get_activity().finfo(R.layout.fragment_info);
    }
    catch(Exception e){ get_app().e(e); }
    }

    @Override public void on_ew_finish_fragment(String wordset_name) {
        try {
            // Replacing _t here also drops the AddWordsetTask that on_main_bn_add_word_click
            // installed.
            get_activity()._t = new SelectWordsetTask(get_activity(), wordset_name);
            get_activity().fmain(wordset_name, null);
        } catch (Exception e) {
            get_app().e(e);
        }
    }

    @Override
    public void on_main_bn_add_word_click(String wordsetName) {
        try {
            // _t becomes an AddWordsetTask before few is called in "add" mode with no word; the
            // edit path below passes the English word and leaves _t alone.
            get_activity()._t = new AddWordsetTask(get_activity());
            get_activity().few("add", wordsetName, null);
        } catch (Exception e) {
            get_app().e(e);
        }
    }

    @Override public void on_main_help_toggle() {
        try {
            get_activity().finfo(R.layout.fragment_info);
        } catch (Exception e) {
            get_app().e(e);
        }
    }

    @Override public void on_main_bn_edit_word_click(String wordsetName, String word_en_name) {
        try {
            get_activity().few("edit", wordsetName, word_en_name);
        } catch (Exception e) {
            get_app().e(e);
        }
    }

    @Override public void on_main_finish(final String wordset_name) {
        try {
            // The message offers one action: OK calls ftotal for the set, and no second listener
            // is passed.
            get_app().getMsgBox().show_msgbox_ok_no(
                    String.format(get_activity().getString(R.string.fmt_word_set_x_is_learnt), wordset_name),
                    new MsgBox.IMsgboxBnClickListener() {
                        @Override
                        public void on_bn_click() {
                            try {
                                get_activity().ftotal(wordset_name);
                            } catch(Exception e) {
                                get_app().e(e);
                            }
                        }
                    }, null);

        } catch (Exception e) {
            get_app().e(e);
        }
    }

    @Override public void on_wsex_favorites_click() {
        try {
            get_activity().ftotal("favorites");
        } catch (Exception e) {
            get_app().e(e);
        }
    }

    @Override public void on_wsex_add_new_wordset() {
        try {
            // Same task as on_main_bn_add_word_click; fetk gets null as initial text, and the
            // status joins the create_new and word_set strings.
            get_activity()._t = new AddWordsetTask(get_activity());
            get_activity().fetk(null,
                                get_activity().getString(R.string.create_new) +
                            get_activity().getString(R.string.word_set));
        } catch(Exception e) {
            get_app().e(e);
        }
    }

    @Override public void on_main_copy_word_to_a_wordset(Word word, String wordset_name,
                                                         Boolean b_enru_dir) {
        try {
            TotalActivity a = get_activity();
            // The task keeps the word, its source set and the direction, so either dialog button
            // can return to fmain with the same set and direction.
            a._t = new CopyWordToAWordsetTask(a,word,wordset_name, b_enru_dir);
            // Unlike the join flow, fwordsets gets no current set name, and the status names the
            // word by its en field.
            final String status = String.format(a.getString(
                    R.string.fmt_select_wordset_to_copy_word_x_to), word.en);
            a.fwordsets(null, status);
        } catch (Exception e) {
            get_app().e(e);
        }
    }

    @Override public void on_main_move_word_to_a_wordset(Word word, String wordset_name,
                                                          Boolean b_enru_dir) {
        try {
            TotalActivity a = get_activity();
            a._t = new MoveWordToAWordsetTask(a,word,wordset_name, b_enru_dir);
            final String status = String.format(a.getString(
                    R.string.fmt_select_ws_to_move_word_x_to), word.en);
            a.fwordsets(null, status);
        } catch (Exception e) {
            get_app().e(e);
        }
    }

}
