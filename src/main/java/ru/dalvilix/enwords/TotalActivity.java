/*
 * Runs the whole interface as one activity whose screen is swapped between fragments in fixed
 * containers: at_fl_ad for the ad, at_fl_act for the main screen, at_fl_status_bar for an HTML
 * status line and at_fl_act_up_ex for an extra panel over the main area. The f-prefixed methods
 * each replace the main fragment and then reset the status bar and close the extra panel, apart
 * from fwordsets_ex, which opens that panel. Every fragment listener callback is forwarded
 * unchanged to the task in _t, so the current task decides what a button does. onCreate and the
 * back button install a fresh SelectWordsetTask and show the menu.
 */
package ru.dalvilix.enwords;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import ru.dalvilix.enwords.controller.BaseTask;
import ru.dalvilix.enwords.controller.SelectWordsetTask;
import ru.dalvilix.enwords.fragment.AdFragment;
import ru.dalvilix.enwords.fragment.EditTextKbFragment;
import ru.dalvilix.enwords.fragment.EditWordFragment;
import ru.dalvilix.enwords.fragment.InfoFragment;
import ru.dalvilix.enwords.fragment.MainFragment;
import ru.dalvilix.enwords.fragment.MenuFragment;
import ru.dalvilix.enwords.fragment.SettingsFragment;
import ru.dalvilix.enwords.fragment.StatusBarFragment;
import ru.dalvilix.enwords.fragment.WordsetFragment;
import ru.dalvilix.enwords.fragment.WordsetsExFragment;
import ru.dalvilix.enwords.fragment.WordsetsFragment;
import ru.dalvilix.enwords.model.Word;

public class TotalActivity extends FragmentActivity
        implements
        MenuFragment.IMenuFragmentListener,
        WordsetsFragment.IWordsetsListener,
        WordsetFragment.IWordsetFragmentListener,
        EditTextKbFragment.IEditTextKbFragmentListener,
        MainFragment.IMainFragmentListener,
        EditWordFragment.IEditWordFragmentListener,
        SettingsFragment.ISettingsFragmentListener,
        WordsetsExFragment.IWordsetsExListener
{

    Fragment _f_status;
    Fragment _f_msg_status;
    /**
     * Holds the extra-panel fragment opened by fact_up_ex_show; it is null when no panel is open,
     * and f_act_up_ex_close removes it.
     */
    Fragment _f_act_up_ex;

    /**
     * Receives every listener callback below; replacing it changes how all fragment buttons are
     * handled.
     */
    public BaseTask _t;

// Activity
//// Activity (Fragment) Events

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_total);

            // The task must exist before the menu fragment is shown, because the menu's buttons
            // call straight into _t.
            _t = new SelectWordsetTask(get_activity(), null);

            fad();
            fmenu();

        } catch (Exception e) {
            get_app().e(e);
        }
    }

//// Handling Back Button

    @Override
    public void onBackPressed() {
        try {
            // The "MENU" tag is given to the menu fragment by fmenu; it is how back presses tell
            // the menu apart from other screens.
            Fragment fmenu = getSupportFragmentManager().findFragmentByTag("MENU");
            boolean is_fmenu = (fmenu != null && fmenu.isVisible());

            // Only when the menu is showing does Back get the default behavior; from any other
            // screen it resets the task and returns to the menu.
            if (is_fmenu) {
                super.onBackPressed();
            } else {
                _t = new SelectWordsetTask(get_activity(), null);
                fmenu();
            }
        } catch (Exception e){
            get_app().e(e);
        }
    }

// Activity Custom Methods

    public void fad() {
        Fragment fAd = AdFragment.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.at_fl_ad, fAd)
                .commit();
    }

    public void fmenu() {
        Fragment fAct = MenuFragment.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.at_fl_act, fAct, "MENU")
                .commit();

        // An empty string hides the status bar container, so the menu shows no status line.
        fstatusbar("");
        f_act_up_ex_close();
    }

    public void fetk(String wordset_name, String status) {
        Fragment fAct = EditTextKbFragment.newInstance(wordset_name);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.at_fl_act, fAct)
                .commit();

        fstatusbar(status);
        f_act_up_ex_close();
    }

    public void few(String action, String wordset_name, String word_en_name) {
        Fragment fAct = EditWordFragment.newInstance(wordset_name, action, word_en_name);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.at_fl_act, fAct)
                .commit();

        fstatusbar("");
        f_act_up_ex_close();
    }

    public void fmain(String wordset_name, Boolean bEnDir) {
        // A null direction leaves the stored translation direction unchanged; otherwise it is
        // written to preferences before the fragment is created.
        if (bEnDir != null) {
            App.getApp(this).getPrefs().setIsEnRuTranslationDirection(bEnDir);
        }
        Fragment fAct = MainFragment.newInstance(wordset_name);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.at_fl_act, fAct)
                .commit();

        fstatusbar("");
        f_act_up_ex_close();
    }

    public void fwordsets(String wordset_name, String status) {
        Fragment fAct = WordsetsFragment.newInstance(wordset_name);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.at_fl_act, fAct)
                .commit();

        fstatusbar(status);
        f_act_up_ex_close();
    }

    /**
     * The word sets list and the extra panel are shown together, and the panel's container is made
     * visible through fact_up_ex_show.
     */
    public void fwordsets_ex(String selWS) {
        Fragment f1 = WordsetsFragment.newInstance(selWS);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.at_fl_act, f1)
                .commit();

        Fragment f2 = WordsetsExFragment.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.at_fl_act_up_ex, f2)
                .commit();

        // fact_up_ex_show then replaces the panel container again with a new fragment and stores
        // that one in _f_act_up_ex, which is the fragment a later f_act_up_ex_close removes.
        fstatusbar("");
        fact_up_ex_show();
    }

    /**
     * Builds a two-line HTML status from the word set's name and size, e.g. a set of 12 words
     * shows the set name, a line break and "12"; any exception from loading the set reaches the
     * caller before any fragment changes.
     */
    public void ftotal(String wordset_name) throws Exception {
        String ws_size = get_app().getWordsets().getWordset(wordset_name).getSize().toString();

        String ws_name = wordset_name;
        // The internal name "favorites" is shown to the user as the translated string instead of
        // the raw name.
        if ("favorites".equals(wordset_name)) {
            ws_name = getString(R.string.favorites);
        }
        String s =  get_app().get_style().text(getString(R.string.word_set) + ": ") +
                    get_app().get_style().light(ws_name) + "<br>" +
                    get_app().get_style().text(getString(R.string.words) + ": ") +
                    get_app().get_style().light(ws_size);
        fstatusbar(s);
        f_act_up_ex_close();

        Fragment fAct = WordsetFragment.newInstance(wordset_name);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.at_fl_act, fAct)
                .commit();
    }

    public void fsettings() {
        Fragment fAct = SettingsFragment.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.at_fl_act, fAct)
                .commit();

        fstatusbar("");
        f_act_up_ex_close();
    }

    public void finfo(int fragment_id) {
        Fragment fAct = InfoFragment.newInstance(fragment_id, getString(R.string.info_content));
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.at_fl_act, fAct)
                .commit();

        fstatusbar("");
        f_act_up_ex_close();
    }

    /**
     * A null or empty content hides the container with GONE, so it takes no space; the fragment is
     * replaced in both cases, so old content never lingers.
     */
    public void fstatusbar(String html_content) {
        if (html_content != null && ! html_content.equals("")) {
            get_activity().findViewById(R.id.at_fl_status_bar).setVisibility(View.VISIBLE);
        } else {
            get_activity().findViewById(R.id.at_fl_status_bar).setVisibility(View.GONE);
        }

        Fragment f = StatusBarFragment.newInstance(html_content);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.at_fl_status_bar, f);
            ft.commit();
    }

    /**
     * Does nothing when no panel is open, so every navigation method can call it unconditionally;
     * clearing the field keeps a second call from removing the fragment again.
     */
    public void f_act_up_ex_close() {
        if (_f_act_up_ex != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.remove(_f_act_up_ex);
                ft.commit();
                _f_act_up_ex = null;
        }
    }

    /**
     * The new fragment is kept in _f_act_up_ex so the next navigation can remove it.
     */
    public void fact_up_ex_show() {
        _f_act_up_ex = new WordsetsExFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.at_fl_act_up_ex, _f_act_up_ex);
            ft.commit();
    }

// get_activity
    public TotalActivity get_activity() { return this; }

// get_app
    public App get_app() { return App.getApp(get_activity()); }

////////////////////////////////////////////
    @Override //from interface IMenuFragmentListener
    public void on_menu_bn_last_wordset(String last_wordset_name) {
        // Each callback below passes its arguments to _t unchanged, so the handling lives in
        // whatever task _t holds at that moment.
        _t.on_menu_bn_last_wordset(last_wordset_name);
    }

    @Override //from interface IMenuFragmentListener
    public void on_menu_bn_wordsets(String last_wordset_name) {
        _t.on_menu_bn_wordsets(last_wordset_name);
    }

    @Override //from interface IMenuFragmentListener
    public void on_menu_bn_settings() {
        _t.on_menu_bn_settings();
    }

    @Override //from interface IMenuFragmentListener
    public void on_menu_bn_info() {
        _t.on_menu_bn_info();
    }

//////////////////////////////////////////
    @Override //(WordsetsFragment.IWordsetsListener)
    public void on_ws_item_click(String position_to_name, String selected_wordset_name) {
        _t.on_ws_item_click(position_to_name, selected_wordset_name);
    }

//////////////////////////////////////////
    @Override //(WordsetFragment.IWordsetFragmentListener)
    public void on_wordset_bn_save_as(String ws_name) {
        _t.on_wordset_bn_save_as(ws_name);
    }

    @Override //(WordsetFragment.IWordsetFragmentListener)
    public void on_wordset_bn_learn_en_ru(String ws_name) { _t.on_wordset_bn_learn_en_ru(ws_name); }

    @Override //(WordsetFragment.IWordsetFragmentListener)
    public void on_wordset_bn_learn_ru_en(String ws_name) {
        _t.on_wordset_bn_learn_ru_en(ws_name);
    }

    @Override //(WordsetFragment.IWordsetFragmentListener)
    public void on_wordset_bn_rename(String ws_name) {
        _t.on_wordset_bn_rename(ws_name);
    }

    @Override //(WordsetFragment.IWordsetFragmentListener)
    public void on_wordset_bn_delete(String ws_name) {
        _t.on_wordset_bn_delete(ws_name);
    }

    @Override //(WordsetFragment.IWordsetFragmentListener)
    public void on_wordset_bn_clear(String ws_name) {
        _t.on_wordset_bn_clear(ws_name);
    }

    @Override //(WordsetFragment.IWordsetFragmentListener)
    public void on_wordset_bn_join_with(String ws_name) {
        _t.on_wordset_bn_join_with(ws_name);
    }

//////////////////////////////////////////
    @Override //IEditTextKbFragmentListener
    public void on_etk_bn_apply(String initial_wordset_name, String new_wordset_name) {
        _t.on_etk_bn_apply(initial_wordset_name, new_wordset_name);
    }

    @Override //IEditTextKbFragmentListener
    public void on_etk_bn_cancel(String wordset_name) {
        _t.on_etk_bn_cancel(wordset_name);
    }

//////////////////////////////////////////
    @Override //(IMainFragmentListener)
    public void on_main_bn_add_word_click(String wordset_name) {
        _t.on_main_bn_add_word_click(wordset_name);
    }

    @Override //(IMainFragmentListener)
    public void on_main_bn_edit_word_click(String wordset_name, String word_en_name) {
        _t.on_main_bn_edit_word_click(wordset_name, word_en_name);
    }

    @Override //(IMainFragmentListener)
    public void on_main_finish(String source_wordset_name) {
        _t.on_main_finish(source_wordset_name);
    }

    @Override //(IMainFragmentListener)
    public void on_main_help_toggle() {
        _t.on_main_help_toggle();
    }

    @Override //(IMainFragmentListener)
    public void on_main_copy_word_to_a_wordset(Word word, String wordset_name, Boolean is_en_dir) {
        _t.on_main_copy_word_to_a_wordset(word, wordset_name, is_en_dir);
    }

    @Override //IMainFragmentListener
    public void on_main_move_word_to_a_wordset(Word word, String initial_ws, Boolean isEnDir) {
        _t.on_main_move_word_to_a_wordset(word, initial_ws, isEnDir);
    }

//////////////////////////////////////////
    @Override //(IEditWordFragmentListener)
    public void on_ew_finish_fragment(String wordset_name) {
        _t.on_ew_finish_fragment(wordset_name);
    }

//////////////////////////////////////////
    @Override //IWordsetsExListener
    public void on_wsex_favorites_click() {
        _t.on_wsex_favorites_click();
    }

    @Override //IWordsetsExListener
    public void on_wsex_add_new_wordset() {
        _t.on_wsex_add_new_wordset();
    }


}
