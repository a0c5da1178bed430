/*
 * Handles the apply step of the name editor for a new word set. On a valid name it calls
 * addNewWordset, installs a SelectWordsetTask for that name and calls ftotal with it.
 */
package ru.dalvilix.enwords.controller;

import ru.dalvilix.enwords.TotalActivity;

public class AddWordsetTask extends BaseTask {
    public AddWordsetTask(TotalActivity a) {
        super(a);
    }

    @Override
    public void on_etk_bn_apply(String initialText, String editText) {
        try {
            // An empty name, or one already in use, only shows a message.
            if (editText.length()==0)
                etk_empty(editText);
            else if (get_app().getWordsets().isWordsetExists(editText))
                etk_wordset_exists(editText);
            else {
                get_app().getWordsets().addNewWordset(editText);

                get_activity()._t = new SelectWordsetTask(get_activity(), editText);
                get_activity().ftotal(editText);
            }
        } catch (Exception e) {
            get_app().e(e);
        }
    }
}
