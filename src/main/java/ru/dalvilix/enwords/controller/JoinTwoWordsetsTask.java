/*
 * Joins two word sets into a new one over three steps that must come in order. The constructor
 * takes the first name. on_ws_item_click stores the second name and calls fetk. on_etk_bn_apply
 * takes the new name, asks for confirmation and calls addJoinedWordset. The three names live in
 * fields between these calls, and the anonymous listeners read them when a button is pressed.
 */
package ru.dalvilix.enwords.controller;

import ru.dalvilix.enwords.R;
import ru.dalvilix.enwords.TotalActivity;
import ru.dalvilix.enwords.util.HtmlStyle;
import ru.dalvilix.enwords.util.MsgBox;

public class JoinTwoWordsetsTask extends BaseTask {

    private String _ws_name_one_to_join;
    private String _ws_name_two_to_join;
    private String _ws_name_three_to_join;
    public JoinTwoWordsetsTask(TotalActivity a, String ws_name_one_to_join) {
        super(a);
        _ws_name_one_to_join = ws_name_one_to_join;
    }

    @Override public void on_ws_item_click(String position_to_name, final String selected_wordset_name) {
           try {
               _ws_name_two_to_join = selected_wordset_name;
               HtmlStyle h = get_app().get_style();
               // Example: with position_to_name "A" and pick "B", the status is light("A"), the
               // join_with text, light("B") and the under_name text with ":", separated by spaces.
               final String status = h.light(position_to_name) + " " +
                       h.text(get_activity().getString(R.string.join_with)) + " " +
                       h.light(selected_wordset_name) + " " +
                       h.text(get_activity().getString(R.string.under_name) + ":");
               // position_to_name becomes the editor's initial text; the new name comes back
               // through on_etk_bn_apply.
               get_activity().fetk(position_to_name, status);
           }
           catch(Exception e) {
               get_app().e(e);
           }
    }

    @Override public void on_etk_bn_apply(String initialText, String editText) {
         try {
             // Same empty-name and existing-name checks as BaseTask, so the joined set's name must
             // not already exist.
             if (editText.length()==0)
                 etk_empty(editText);
             else if( get_app().getWordsets().isWordsetExists(editText))
                 etk_wordset_exists(editText);
             else {
                 _ws_name_three_to_join = editText;
                 get_app().getMsgBox().show_msgbox_ok_no(
                         String.format(
                                 get_activity().getString(R.string.fmt_join_wordsets_x_and_x_under_name_x),
                                 _ws_name_one_to_join, _ws_name_two_to_join, _ws_name_three_to_join),
                         new MsgBox.IMsgboxBnClickListener() {
                             @Override
                             public void on_bn_click() {
                                 try {
                                 // Only OK builds the set; _t then points at a SelectWordsetTask
                                 // for the new name before ftotal is called with it.
                                 get_app().getWordsets().addJoinedWordset(
                                         _ws_name_one_to_join, _ws_name_two_to_join, _ws_name_three_to_join);
                                 get_activity()._t = new SelectWordsetTask(get_activity(), _ws_name_three_to_join);
                                 get_activity().ftotal(_ws_name_three_to_join);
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
                                     // Cancel also resets _t, but then calls ftotal with the first
                                     // set rather than the new name.
                                     get_activity()._t = new SelectWordsetTask(get_activity(), _ws_name_three_to_join);
                                     get_activity().ftotal(_ws_name_one_to_join);
                                 }
                                 catch(Exception e) {
                                     get_app().e(e);
                                 }
                             }
                         }

                 );
             }
         }
         catch(Exception e) {
             get_app().e(e);
         }
    }
}
