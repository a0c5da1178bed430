/*
 * Checks the word editor opened from the learning screen and the name editor used for new,
 * renamed, saved-as and joined sets, including their refusal messages and on-screen keyboards.
 * Most word tests seed a two-word set "два", start learning it, drive the editor through the base
 * helpers and then read the result back from storage. The keyboard tests press keys by label, so
 * they depend on the labels the keyboards define, such as ⇧ for switching layout and ↓ and ↑ for
 * moving between fields.
 */
package ru.dalvilix.enwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;

import ru.dalvilix.enwords.model.Word;

/** The word editor, the name editor and their on-screen keyboards. */
public class EditorsTest extends AppTestBase {

    /**
     * With two words, whichever one is shown tells the test which word is the other.
     */
    private void learnTwo() throws Exception {
        putSet("два", word("one", "один"), word("two", "два"));
        learn("два");
    }

    private void applyWord(String en, String ru) {
        type(R.id.ew_et_english_word, en);
        type(R.id.ew_et_russian_word, ru);
        click(R.id.ew_bn_apply);
    }

    @Test
    public void addWordSavesItAndReturnsToLearning() throws Exception {
        learnTwo();
        click(R.id.main_bn_add);
        type(R.id.ew_et_en_transcription, "θriː");
        type(R.id.ew_et_ru_transcription, "сри");
        applyWord("three", "три");
        Word w = set("два").findByEnWord("three");
        assertEquals("три", w.ru);
        assertEquals("θriː", w.enTranscription);
        assertEquals("сри", w.ruTranscription);
        // The counter reads known over total: after the add the app is back on learning with three
        // words and none known yet.
        assertEquals("0/3", text(R.id.main_bn_word_counter));
    }

    @Test
    public void editWordOpensItFilledAndSavesTheChangeWhileCancelSavesNothing() throws Exception {
        learnTwo();
        String en = text(R.id.main_tv_en_word);
        click(R.id.main_bn_edit);
        assertEquals(en, text(R.id.ew_et_english_word));
        type(R.id.ew_et_ru_transcription, "ван");
        // Cancel returns to learning, where the set name shows again, and the typed transcription
        // is not stored, so it stays "".
        click(R.id.ew_bn_cancel);
        assertEquals("два", text(R.id.main_bn_wordset_name));
        assertEquals("", set("два").findByEnWord(en).ruTranscription);

        // The word is read again because the learning screen has come back and may show another
        // word.
        en = text(R.id.main_tv_en_word);
        click(R.id.main_bn_edit);
        type(R.id.ew_et_ru_transcription, "ван");
        click(R.id.ew_bn_apply);
        assertEquals("ван", set("два").findByEnWord(en).ruTranscription);
        // Applying an edit replaces the word rather than adding one, so the size stays 2.
        assertEquals(2, (int) set("два").getSize());

        // The handler is called directly with an English word the set lacks; the test only checks
        // that back then reaches the menu.
        a.on_main_bn_edit_word_click("два", "нет такого");
        idle();
        back();
        assertTrue(shown(R.id.menu_bn_wordsets));
    }

    @Test
    public void wordChecksRefuseEmptyFieldsAndDuplicatesInAddMode() throws Exception {
        learnTwo();
        click(R.id.main_bn_add);
        // The checks run in order: empty English, empty Russian, English already used, Russian
        // already used. Each refusal keeps the editor open, so the next call retypes both fields;
        // nothing is saved, so the size stays 2.
        applyWord("", "три");
        assertEquals(a.getString(R.string.fill_english_word_field), message());
        applyWord("three", "");
        assertEquals(a.getString(R.string.fill_russian_word_field), message());
        applyWord("one", "три");
        assertEquals(a.getString(R.string.word_set_already_contains_this_english_word), message());
        applyWord("three", "один");
        assertEquals(a.getString(R.string.word_set_already_contains_this_russian_word), message());
        assertEquals(2, (int) set("два").getSize());
    }

    @Test
    public void wordChecksRefuseDuplicatesInEditMode() throws Exception {
        learnTwo();
        String en = text(R.id.main_tv_en_word);
        // The clashing English and Russian come from the other word, chosen by which word happens
        // to be shown.
        String other = en.equals("one") ? "two" : "one";
        String otherRu = en.equals("one") ? "два" : "один";
        click(R.id.main_bn_edit);
        applyWord(other, "новое");
        assertEquals(a.getString(R.string.word_set_already_contains_this_english_word), message());
        applyWord(en, otherRu);
        assertEquals(a.getString(R.string.word_set_already_contains_this_russian_word), message());
        // After both refusals, storage still pairs the shown English with its own Russian.
        assertEquals(en, set("два").findByRuWord(en.equals("one") ? "один" : "два").en);
    }

    @Test
    public void nameEditorRefusesEmptyAndExistingNamesForEveryTask() throws Exception {
        // 0 marks the new-set path from the list; the other entries are set-screen buttons that
        // open the name editor.
        int[] buttons = {0, R.id.total_bn_wordset_rename, R.id.total_bn_wordset_save_as,
                R.id.total_bn_wordset_join_with};
        for (int bn : buttons) {
            // Each round presses back first, because the previous round left the name editor open.
            back();
            if (bn == 0) {
                click(R.id.menu_bn_wordsets);
                click(R.id.sw_tv_add_new_workset);
            } else {
                openSet("игра");
                click(bn);
                // Join first asks which set to join with, and only then opens the name editor.
                if (bn == R.id.total_bn_wordset_join_with) tap("базовый");
            }
            type(R.id.etk_et, "");
            click(R.id.etk_bn_apply);
            assertEquals(a.getString(R.string.fmt_enter_word_or_press_cancel), message());
            answer(true);
            // "Базовый" is refused although the stored name is "базовый", so the existing-name
            // check ignores case.
            type(R.id.etk_et, "Базовый");
            click(R.id.etk_bn_apply);
            assertEquals(a.getString(R.string.fmt_wordset_x_already_exists, "Базовый"), message());
            answer(true);
        }
        // Five names is the count of the default sets, so no round created a set.
        assertEquals(5, sets().getWordsetNames().size());
    }

    @Test
    public void cancelInTheNameEditorHandsBackToSelectingSets() throws Exception {
        click(R.id.menu_bn_wordsets);
        click(R.id.sw_tv_add_new_workset);
        // Cancel from the new-set editor goes back to the set list, not to the menu.
        click(R.id.etk_bn_cancel);
        assertTrue(shown(R.id.ws_lv_wordsets));
        tap("игра");
        assertTrue(text(R.id.sb_tv_content).startsWith("Набор слов: игра"));

        click(R.id.total_bn_wordset_rename);
        // Cancelling a rename returns to the set screen, where delete still works and then leads
        // to the list.
        click(R.id.etk_bn_cancel);
        click(R.id.total_bn_wordset_delete);
        answer(true);
        tap("базовый");
        assertTrue(text(R.id.sb_tv_content).startsWith("Набор слов: базовый"));
    }

    @Test
    public void afterTheWordEditorATapInTheListOpensTheSet() throws Exception {
        learnTwo();
        click(R.id.main_bn_add);
        applyWord("three", "три");
        // Three knows finish the set, and OK opens its screen; the list tap after deleting must
        // still open a set after the word editor has been used.
        for (int i = 0; i < 3; i++) click(R.id.main_bn_know);
        answer(true);
        click(R.id.total_bn_wordset_delete);
        answer(true);
        tap("базовый");
        assertTrue(text(R.id.sb_tv_content).startsWith("Набор слов: базовый"));
    }

    private void focus(int id) {
        // Focus picks the field that the shared keyboard types into.
        a.findViewById(id).requestFocus();
        idle();
    }

    @Test
    public void wordEditorKeyboardsTypeIntoTheFocusedFieldAndShiftSwapsTranscriptionLayouts() throws Exception {
        int kb = R.id.ew_keyboardview;
        learnTwo();
        click(R.id.main_bn_add);
        assertTrue(shown(kb));
        keys(kb, "cat");
        focus(R.id.ew_et_en_transcription);
        // ⇧ switches to the other transcription layout and the second ⇧ switches back, so "k⇧æ⇧t"
        // types "kæt".
        keys(kb, "k⇧æ⇧t");
        focus(R.id.ew_et_russian_word);
        keys(kb, "кот");
        // ↓ moves focus to the next field and ↑ moves it back, as the focus checks show.
        key(kb, "↓");
        assertTrue(a.findViewById(R.id.ew_et_ru_transcription).isFocused());
        keys(kb, "кэт");
        key(kb, "↑");
        assertTrue(a.findViewById(R.id.ew_et_russian_word).isFocused());
        assertEquals("cat", text(R.id.ew_et_english_word));
        assertEquals("kæt", text(R.id.ew_et_en_transcription));
        assertEquals("кот", text(R.id.ew_et_russian_word));
        assertEquals("кэт", text(R.id.ew_et_ru_transcription));
        click(R.id.ew_bn_apply);
        assertEquals("kæt", set("два").findByEnWord("cat").enTranscription);
    }

    @Test
    public void nameEditorKeyboardMapsRussianKeysAndShiftGivesEnglish() {
        int kb = R.id.etk_keyboardview;
        click(R.id.menu_bn_wordsets);
        click(R.id.sw_tv_add_new_workset);
        // ␣ types a space, and ⇧ switches to English and back: "ёж␣ф⇧ab⇧я" gives "ёж фabя".
        keys(kb, "ёж␣ф⇧ab⇧я");
        assertEquals("ёж фabя", text(R.id.etk_et));
    }

    @Test
    public void editKeysMoveTheCursorDeleteClearAndHide() {
        int kb = R.id.etk_keyboardview;
        click(R.id.menu_bn_wordsets);
        click(R.id.sw_tv_add_new_workset);
        EditText et = (EditText) a.findViewById(R.id.etk_et);
        keys(kb, "кот");
        // ⇤ puts the cursor at the start, → moves it past "к", and ⌫ deletes the character before
        // it: "кот" becomes "от" with the cursor at 0.
        keys(kb, "⇤→⌫");
        assertEquals("от", text(R.id.etk_et));
        assertEquals(0, et.getSelectionStart());
        // ⌫ at position 0 deletes nothing, ⇥ moves to the end (2), and ← leaves the cursor at 1.
        keys(kb, "⌫⇥←");
        assertEquals(1, et.getSelectionStart());
        // "а" is typed at the cursor, ✖ clears the whole field, and ⌨ hides the keyboard.
        keys(kb, "а✖");
        assertEquals("", text(R.id.etk_et));
        key(kb, "⌨");
        assertFalse(shown(kb));
    }
}
