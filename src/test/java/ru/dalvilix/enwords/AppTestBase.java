/*
 * Shared base for the Robolectric UI tests. Before each test it builds and sets up TotalActivity
 * and drains the main looper, and every helper acts on that one activity field. Each action helper
 * idles the looper after acting, so the next assertion sees the screen as the posted work left it.
 * The model helpers read and write word sets through a new Wordsets over the activity, so tests
 * can seed sets before opening them and check what the screens saved.
 */
package ru.dalvilix.enwords;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import ru.dalvilix.enwords.model.Word;
import ru.dalvilix.enwords.model.Wordset;
import ru.dalvilix.enwords.model.Wordsets;

/** Starts TotalActivity for each test and drives it as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected TotalActivity a;

    @Before
    public void startApp() {
        // setup() takes the activity through create, start and resume, so the menu is on screen
        // before the test starts.
        a = Robolectric.buildActivity(TotalActivity.class).setup().get();
        idle();
    }

    protected void idle() {
        // Runs every task queued on the main looper, so posted UI changes, dialogs and listeners
        // finish before the test looks.
        ShadowLooper.idleMainLooper();
    }

    protected void click(int id) {
        a.findViewById(id).performClick();
        idle();
    }

    protected void back() {
        a.onBackPressed();
        idle();
    }

    protected boolean shown(int id) {
        View v = a.findViewById(id);
        // A view that is missing counts the same as a hidden one, so tests can ask about views
        // from screens that are not built.
        return v != null && v.isShown();
    }

    protected String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Only sets the text, with no key events and no idling; callers click apply afterwards.
     */
    protected void type(int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Taps a set in the wordset list on screen. */
    protected void tap(String name) {
        ListView lv = (ListView) a.findViewById(R.id.ws_lv_wordsets);
        for (int i = 0; i < lv.getCount(); i++) {
            // Case is ignored because the list shows names capitalised, while tests pass them in
            // lower case, for example "игра" against "Игра".
            if (lv.getItemAtPosition(i).toString().equalsIgnoreCase(name)) {
                // No row view is passed, and the position doubles as the row id.
                lv.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        // Fails the test when no row matches the name.
        throw new AssertionError("no set " + name);
    }

    protected void pickFromDlgList(int pos) {
        // The most recently shown dialog is taken to be the list dialog on screen.
        Dialog d = ShadowDialog.getLatestDialog();
        ((ListView) d.findViewById(R.id.dlg_list_list)).performItemClick(null, pos, pos);
        idle();
    }

    protected String message() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no alert has been shown or the latest one is already closed.
        return d == null || !d.isShowing() ? null
                : ((TextView) d.findViewById(R.id.msgbox_tv_content)).getText().toString();
    }

    protected void answer(boolean ok) {
        // Picks the positive button for true and the negative one for false; an alert must have
        // been shown.
        ShadowAlertDialog.getLatestAlertDialog().getButton(
                ok ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
    }

    protected void openSet(String name) {
        click(R.id.menu_bn_wordsets);
        tap(name);
    }

    protected void learn(String name) {
        openSet(name);
        click(R.id.total_bn_wordset_learn_en_ru);
    }

    /** Presses the key with this label on the keyboard that the focused field has shown. */
    protected void key(int kbViewId, String label) {
        KeyboardView kv = (KeyboardView) a.findViewById(kbViewId);
        for (Keyboard.Key k : kv.getKeyboard().getKeys()) {
            if (label.equals(String.valueOf(k.label))) {
                // The listener getter is not public on KeyboardView, so it is called by
                // reflection; onKey then receives the key's first code plus all its codes, as a
                // real tap would send.
                KeyboardView.OnKeyboardActionListener l =
                        ReflectionHelpers.callInstanceMethod(kv, "getOnKeyboardActionListener");
                l.onKey(k.codes[0], k.codes);
                idle();
                return;
            }
        }
        throw new AssertionError("no key " + label);
    }

    protected void keys(int kbViewId, String labels) {
        // Presses one key per character, so only single-character labels can go through here.
        for (char c : labels.toCharArray()) key(kbViewId, String.valueOf(c));
    }

    protected Wordsets sets() {
        // A new Wordsets on each call reads storage afresh, so it sees what the app has saved.
        return new Wordsets(a);
    }

    protected Wordset set(String name) throws Exception {
        return sets().getWordset(name);
    }

    protected static Word word(String en, String ru) {
        Word w = new Word();
        w.en = en;
        w.ru = ru;
        // Transcriptions start as empty strings, and tests compare against "" to prove nothing was
        // saved.
        w.enTranscription = "";
        w.ruTranscription = "";
        return w;
    }

    protected void putSet(String name, Word... words) throws Exception {
        Wordset ws = new Wordset();
        // Words whose English or Russian is already in the set are skipped, and the result is
        // stored under the given name.
        for (Word w : words) ws.addWordUnique(w);
        sets().setWordset(name, ws);
    }
}
