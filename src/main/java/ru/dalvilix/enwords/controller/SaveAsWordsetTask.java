/*
 * Saves a copy of a set under a new name. After the shared empty-name and existing-name checks,
 * cloneWordset copies initialText to editText, and a SelectWordsetTask for the copy is installed
 * before ftotal.
 */
package ru.dalvilix.enwords.controller;

import ru.dalvilix.enwords.TotalActivity;

public class SaveAsWordsetTask extends BaseTask {
    String _initialWordsetName;
    public SaveAsWordsetTask(TotalActivity a,
                             String initialWordsetName) {
        super(a);
        _initialWordsetName = initialWordsetName;
    }

    @Override
    public void on_etk_bn_apply(String initialText, String editText) {
        try {
            if (editText.length() == 0)
                etk_empty(editText);
            else if (get_app().getWordsets().isWordsetExists(editText))
                etk_wordset_exists(editText);
            else {
                get_app().getWordsets().cloneWordset(initialText, editText);
                // The copy, not the original, becomes the current set.
                get_activity()._t = new SelectWordsetTask(get_activity(), editText);
                get_activity().ftotal(editText);
            }
        } catch (Exception e) {
            get_app().e(e);
        }
    }
}
