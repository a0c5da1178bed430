package ru.dalvilix.enwords.controller;

import ru.dalvilix.enwords.TotalActivity;

/**
 * Default picker task: clicking a set opens it. The clicked name arrives as editText.
 */
public class SelectWordsetTask extends BaseTask {
    String _initial_wordset_name;
    public SelectWordsetTask(TotalActivity activity,
                             String initial_wordset_name) {
        super(activity);
        _initial_wordset_name = initial_wordset_name;
    }
    @Override
    public void on_ws_item_click(String position_to_name, String editText) {
        try {
            get_activity().ftotal(editText);
        } catch (Exception e) {
            get_app().e(e);
        }
    }
}
