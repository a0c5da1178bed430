/*
 * Moves one word from its source set into a set picked from the list, after a confirmation. On OK
 * the word is added to the target with addWordUnique and the target is saved. The word is then
 * removed from the source by its en text and the source is saved. Both buttons then reinstall a
 * SelectWordsetTask for the source and call fmain with the stored direction.
 */
package ru.dalvilix.enwords.controller;

import ru.dalvilix.enwords.R;
import ru.dalvilix.enwords.TotalActivity;
import ru.dalvilix.enwords.model.Word;
import ru.dalvilix.enwords.model.Wordset;
import ru.dalvilix.enwords.util.MsgBox;

public class MoveWordToAWordsetTask extends BaseTask {
    Word _word_to_move;
    String _initial_wordset_name;
    Boolean _b_en_dir;
    public MoveWordToAWordsetTask(TotalActivity activity, Word word,
                                  String initial_wordset_name, Boolean b_en_dir) {
        super(activity);
        _word_to_move = word;
        _initial_wordset_name = initial_wordset_name;
        _b_en_dir = b_en_dir;
    }

    @Override public void on_ws_item_click(String position_to_name,
                                            final String selected_wordset_name) {
        try {
            // The message names the word, the source and the target, e.g. word "cat" from
            // "Animals" to "Pets".
            get_app().getMsgBox().show_msgbox_ok_no(
                String.format(get_activity().getString(R.string
                        .fmt_move_word_x_from_ws_x_to_ws_x),
                _word_to_move.en, _initial_wordset_name, selected_wordset_name),
                new MsgBox.IMsgboxBnClickListener() {
                    @Override
                    public void on_bn_click() {
                    try {
                        // Adding comes first: if getWordset, addWordUnique or setWordset throws,
                        // the catch is reached before remove, so the word stays in the source and
                        // is not lost.
                        Wordset ws = get_app().getWordsets().getWordset(selected_wordset_name);
                        ws.addWordUnique(_word_to_move);
                        get_app().getWordsets().setWordset(selected_wordset_name, ws);

                        Wordset initialWs = get_app().getWordsets().getWordset(_initial_wordset_name);
                        // Picking the source set itself leaves the word where it is.
                        if (!initialWs.getName().equals(ws.getName()))
                            initialWs.remove(_word_to_move.en);
                        // The source is written back even when nothing was removed.
                        get_app().getWordsets().setWordset(_initial_wordset_name, initialWs);

                        get_activity()._t = new SelectWordsetTask(
                                get_activity(), _initial_wordset_name);
                        get_activity().fmain(_initial_wordset_name, _b_en_dir);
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
                        get_activity()._t = new SelectWordsetTask(get_activity(),
                                _initial_wordset_name);
                        get_activity().fmain(_initial_wordset_name, _b_en_dir);
                        }
                        catch(Exception e){
                            get_app().e(e);
                        }
                    }
                }

            );

            // As in the copy task, this call follows show_msgbox_ok_no directly and does not
            // depend on the button pressed.
            get_activity().ftotal(selected_wordset_name);
        }
        catch(Exception e) {
            get_app().e(e);
        }
    }
}
