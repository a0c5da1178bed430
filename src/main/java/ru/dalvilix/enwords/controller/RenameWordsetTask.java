/*
 * Validates a new name from the editor and renames the set with renameWordset(initialText,
 * editText). It then installs a SelectWordsetTask for the new name and calls ftotal with it.
 */
package ru.dalvilix.enwords.controller;

import ru.dalvilix.enwords.TotalActivity;

public class RenameWordsetTask extends BaseTask {
    String _initial_wordset_name;
    public RenameWordsetTask(TotalActivity activity,
                             String initial_wordset_name) {
        super(activity);
        _initial_wordset_name = initial_wordset_name;
    }
    @Override
    public void on_etk_bn_apply(String initialText, String editText) {
        try {
            // A name that isWordsetExists reports is refused, so renaming an existing "Animals" to
            // "Animals" shows the exists message.
            if (editText.length() == 0)
                etk_empty(editText);
            else if (get_app().getWordsets().isWordsetExists(editText))
                etk_wordset_exists(editText);
            else {
                get_app().getWordsets().renameWordset(initialText,editText);

                get_activity()._t = new SelectWordsetTask(get_activity(), editText);
                get_activity().ftotal(editText);
            }
        } catch (Exception e) {
            get_app().e(e);
        }
    }
}
