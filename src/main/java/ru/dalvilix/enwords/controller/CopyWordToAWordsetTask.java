/*
 * Copies one word into a set picked from the list, after a confirmation. The task is created with
 * the word, its source set and the learning direction, and on_ws_item_click shows the
 * confirmation. OK adds the word with addWordUnique and writes the set back with setWordset. Both
 * buttons then reinstall a SelectWordsetTask for the source set and call fmain with the stored
 * direction.
 */
package ru.dalvilix.enwords.controller;

import ru.dalvilix.enwords.R;
import ru.dalvilix.enwords.TotalActivity;
import ru.dalvilix.enwords.model.Word;
import ru.dalvilix.enwords.model.Wordset;
import ru.dalvilix.enwords.util.MsgBox;

public class CopyWordToAWordsetTask extends BaseTask {
    Word _word_to_copy;
    String _initial_wordset_name;
    /**
     * Boolean rather than boolean, so the null direction used by other paths passes to fmain
     * unchanged.
     */
    Boolean _b_en_dir;
    public CopyWordToAWordsetTask(TotalActivity activity, Word word,
                                  String initial_wordset_name, Boolean b_en_dir) {
        super(activity);
        _word_to_copy = word;
        _initial_wordset_name = initial_wordset_name;
        _b_en_dir = b_en_dir;
    }

    @Override public void on_ws_item_click(String position_to_name,
                                            final String selected_wordset_name) {
        try {
            get_app().getMsgBox().show_msgbox_ok_no(
                String.format(get_activity().getString(R.string.fmt_copy_word_x_to_wordset_x),
                _word_to_copy.en, selected_wordset_name),
                new MsgBox.IMsgboxBnClickListener() {
                    @Override
                    public void on_bn_click() {
                    try {
                        // The add and the write-back happen only after OK; an exception in either
                        // skips the return to fmain and goes to the inner catch.
                        Wordset ws = get_app().getWordsets().getWordset(selected_wordset_name);
                        ws.addWordUnique(_word_to_copy);
                        get_app().getWordsets().setWordset(selected_wordset_name, ws);

                        get_activity()._t = new SelectWordsetTask(
                                get_activity(), _initial_wordset_name);
                        get_activity().fmain(
                                _initial_wordset_name, _b_en_dir);
                    }
                    catch(Exception e) {
                        get_app().e(e);
                    }
                    }
                },
                new MsgBox.IMsgboxBnClickListener() {
                    @Override
                    public void on_bn_click() {
                        try {
                        get_activity()._t = new SelectWordsetTask(get_activity(), _initial_wordset_name);
                        get_activity().fmain(_initial_wordset_name, _b_en_dir);
                        }
                        catch(Exception e) {
                            get_app().e(e);
                        }
                    }
                }

            );

            // This call does not wait on either button; it follows show_msgbox_ok_no directly,
            // with the picked set.
            get_activity().ftotal(selected_wordset_name);
        }
        catch(Exception e) {
            get_app().e(e);
        }
    }
}
