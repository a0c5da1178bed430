/*
 * Handles a set picked from the list by calling ftotal with its name; the other tasks reinstall it
 * in _t when they finish or are cancelled.
 */
package ru.dalvilix.enwords.controller;

import ru.dalvilix.enwords.TotalActivity;

/**
 * Default picker task: clicking a set opens it.
 */
public class SelectWordsetTask extends BaseTask {
    String _initial_wordset_name;
    public SelectWordsetTask(TotalActivity activity,
                             String initial_wordset_name) {
        super(activity);
        _initial_wordset_name = initial_wordset_name;
    }
    @Override
    public void on_ws_item_click(String position_to_name, String selected_wordset_name) {
        try {
            get_activity().ftotal(selected_wordset_name);
        } catch (Exception e) {
            get_app().e(e);
        }
    }
}
