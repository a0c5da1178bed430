/*
 * Covers the set screen's buttons on the default set "игра" (eight words): learning in either
 * direction, save as, rename, delete, clear and join. Each test checks the stored sets afterwards
 * and the summary text that the set screen shows next.
 */
package ru.dalvilix.enwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ru.dalvilix.enwords.model.AppPrefs;

/** The set screen's buttons. */
public class WordsetJobsTest extends AppTestBase {

    @Test
    public void learnEnRuAndRuEnShowTheQuestionSideAndStoreTheDirection() {
        learn("игра");
        assertFalse(text(R.id.main_tv_en_word).isEmpty());
        assertEquals("", text(R.id.main_tv_ru_word));
        // The chosen direction is stored in prefs, and ru-en stores false.
        assertTrue(new AppPrefs(a).getIsEnRuTranslationDirection());

        back();
        openSet("игра");
        click(R.id.total_bn_wordset_learn_ru_en);
        assertEquals("", text(R.id.main_tv_en_word));
        assertFalse(text(R.id.main_tv_ru_word).isEmpty());
        assertFalse(new AppPrefs(a).getIsEnRuTranslationDirection());
    }

    @Test
    public void saveAsClonesTheSetUnderTheNewName() throws Exception {
        openSet("игра");
        click(R.id.total_bn_wordset_save_as);
        // Save as fills the editor with the current name.
        assertEquals("игра", text(R.id.etk_et));
        type(R.id.etk_et, "игра два");
        click(R.id.etk_bn_apply);
        assertEquals(8, (int) set("игра два").getSize());
        // The source set is kept, so both sets hold eight words.
        assertEquals(8, (int) set("игра").getSize());
        assertTrue(text(R.id.sb_tv_content).startsWith("Набор слов: игра два"));
    }

    @Test
    public void renameMovesTheSetToTheNewName() throws Exception {
        openSet("игра");
        click(R.id.total_bn_wordset_rename);
        type(R.id.etk_et, "игры");
        click(R.id.etk_bn_apply);
        // Rename leaves no set under the old name.
        assertFalse(sets().isWordsetExists("игра"));
        assertEquals(8, (int) set("игры").getSize());
        assertTrue(text(R.id.sb_tv_content).startsWith("Набор слов: игры"));
    }

    @Test
    public void deleteAfterConfirmRemovesTheSetAndOpensTheList() throws Exception {
        openSet("игра");
        click(R.id.total_bn_wordset_delete);
        assertEquals(a.getString(R.string.fmt_remove_word_set, "игра"), message());
        // Answering no leaves the set in place.
        answer(false);
        assertTrue(sets().isWordsetExists("игра"));
        click(R.id.total_bn_wordset_delete);
        answer(true);
        assertFalse(sets().isWordsetExists("игра"));
        // After the delete the set list is shown.
        assertTrue(shown(R.id.ws_lv_wordsets));
    }

    @Test
    public void clearAfterConfirmLeavesTheSetEmptyAndReopensIt() throws Exception {
        openSet("игра");
        click(R.id.total_bn_wordset_clean);
        assertEquals(a.getString(R.string.fmt_clean_wordset_x, "игра"), message());
        answer(true);
        assertEquals(0, (int) set("игра").getSize());
        // A cleared set stays stored with zero words, and its screen reopens.
        assertEquals("Набор слов: игра\nСлов: 0", text(R.id.sb_tv_content));
    }

    @Test
    public void joinWithMakesANewSetWithTheWordsOfBoth() throws Exception {
        putSet("свой", word("game", "игра"), word("chess", "шахматы"));
        openSet("игра");
        click(R.id.total_bn_wordset_join_with);
        tap("свой");
        type(R.id.etk_et, "всё");
        click(R.id.etk_bn_apply);
        assertEquals(a.getString(R.string.fmt_join_wordsets_x_and_x_under_name_x, "игра", "свой", "всё"),
                message());
        answer(true);
        // The join skips a word whose English or Russian is already present, so only one of the
        // two is added: 8 + 1 = 9.
        assertEquals(9, (int) set("всё").getSize());
        assertEquals(2, (int) set("свой").getSize());
        // Both source sets stay unchanged.
        assertEquals(8, (int) set("игра").getSize());
        assertTrue(text(R.id.sb_tv_content).startsWith("Набор слов: всё"));
    }
}
