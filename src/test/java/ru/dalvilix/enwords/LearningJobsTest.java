/*
 * Drives the learning screen over a seeded three-word set or a default set. It checks the
 * known/total counter, the reveal after "don't know", and the submenu jobs that add the shown word
 * to favorites, delete it, copy it or move it. Each result is checked on screen and in storage
 * through the base helpers.
 */
package ru.dalvilix.enwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

import ru.dalvilix.enwords.model.Word;

/** The learning screen: know / don't know, favorites, delete, copy and move. */
public class LearningJobsTest extends AppTestBase {

    /**
     * Three words give a small queue whose counter reads "0/3" at the start.
     */
    private void learnThree() throws Exception {
        putSet("три", word("one", "один"), word("two", "два"), word("three", "три"));
        learn("три");
    }

    @Test
    public void knowingEveryWordFinishesTheSetAndOkOpensItsScreen() throws Exception {
        learnThree();
        assertEquals("0/3", text(R.id.main_bn_word_counter));
        for (int i = 0; i < 3; i++) click(R.id.main_bn_know);
        // Each know counts one word, and three knows finish the set.
        assertEquals("3/3", text(R.id.main_bn_word_counter));
        assertEquals(a.getString(R.string.fmt_word_set_x_is_learnt, "три"), message());
        answer(true);
        // OK leads to the set screen, whose summary gives the name and then the word count.
        assertEquals("Набор слов: три\nСлов: 3", text(R.id.sb_tv_content));
    }

    @Test
    public void dontKnowRevealsTheWordAndKnowThenPutsItBackUncounted() throws Exception {
        learn("игра");
        String en = text(R.id.main_tv_en_word);
        Word w = set("игра").findByEnWord(en);
        click(R.id.main_bn_dont_know);
        assertEquals(w.ru, text(R.id.main_tv_ru_word));
        assertEquals(w.enTranscription, text(R.id.main_tv_en_transcription));
        assertEquals(w.ruTranscription, text(R.id.main_tv_ru_transcription));

        click(R.id.main_bn_know);
        // A revealed word is not counted when known: the counter stays 0/8, and the next word
        // shows with its Russian hidden.
        assertEquals("0/8", text(R.id.main_bn_word_counter));
        assertNotEquals(en, text(R.id.main_tv_en_word));
        assertEquals("", text(R.id.main_tv_ru_word));
        // the revealed word went to the bottom (back position 20 > 8 words): it comes back last,
        // unrevealed, and then counts
        for (int i = 0; i < 7; i++) click(R.id.main_bn_know);
        assertEquals(en, text(R.id.main_tv_en_word));
        click(R.id.main_bn_know);
        // On its second pass the word was not revealed, so it counts, and all eight are known.
        assertEquals("8/8", text(R.id.main_bn_word_counter));
    }

    @Test
    public void emptySetGivesItsMessageAndMoreButtonsTogglesSubmenus() throws Exception {
        // The set is created with no words, which triggers the empty-set message on learning.
        sets().addNewWordset("пусто");
        learn("пусто");
        assertEquals(a.getString(R.string.fmt_wordset_x_is_empty_you_can_add_new_words, "пусто"), message());
        assertEquals("0/0", text(R.id.main_bn_word_counter));
        answer(true);

        // Submenu three starts hidden; the first press shows the extra buttons and the second
        // hides them again.
        assertEquals(View.GONE, a.findViewById(R.id.main_ll_submenu_three).getVisibility());
        click(R.id.main_bn_more_buttons);
        assertTrue(shown(R.id.main_bn_add_to_favorites) && shown(R.id.main_bn_move));
        click(R.id.main_bn_more_buttons);
        assertEquals(View.GONE, a.findViewById(R.id.main_ll_submenu_five).getVisibility());
    }

    @Test
    public void addToFavoritesStoresTheWordOnceAndShowsTheCount() throws Exception {
        learnThree();
        assertEquals("(0) В избранное", text(R.id.main_bn_add_to_favorites));
        click(R.id.main_bn_add_to_favorites);
        // A second press does not store the word twice, so the count reads 1 and the word is on
        // top of favorites.
        click(R.id.main_bn_add_to_favorites);
        assertEquals("(1) В избранное", text(R.id.main_bn_add_to_favorites));
        assertEquals(text(R.id.main_tv_en_word), set("favorites").getTop().en);
    }

    @Test
    public void deleteWordAfterConfirmSavesTheSetWithoutItAndRestarts() throws Exception {
        learnThree();
        // One know first, so that the delete acts on the second word shown.
        click(R.id.main_bn_know);
        String en = text(R.id.main_tv_en_word);
        click(R.id.main_bn_delete);
        assertEquals(a.getString(R.string.remove_word) + " " + en + "?", message());
        answer(true);
        assertNull(set("три").findByEnWord(en));
        assertEquals(2, (int) set("три").getSize());
        // After the delete, learning restarts over the two remaining words.
        assertEquals("0/2", text(R.id.main_bn_word_counter));
    }

    @Test
    public void copyAndMoveTheWordToAnotherSet() throws Exception {
        learnThree();
        String en = text(R.id.main_tv_en_word);
        click(R.id.main_bn_copy);
        tap("игра");
        assertEquals(a.getString(R.string.fmt_copy_word_x_to_wordset_x, en, "игра"), message());
        answer(true);
        assertEquals(en, set("игра").findByEnWord(en).en);
        // A copy leaves the source set at three words, and learning stays on it.
        assertEquals(3, (int) set("три").getSize());
        assertEquals("три", text(R.id.main_bn_wordset_name));

        en = text(R.id.main_tv_en_word);
        click(R.id.main_bn_move);
        tap("базовый");
        assertEquals(a.getString(R.string.fmt_move_word_x_from_ws_x_to_ws_x, en, "три", "базовый"), message());
        answer(true);
        assertEquals(en, set("базовый").findByEnWord(en).en);
        // A move adds the word to the target and removes it from the source.
        assertNull(set("три").findByEnWord(en));
        assertEquals("три", text(R.id.main_bn_wordset_name));

        en = text(R.id.main_tv_en_word);
        click(R.id.main_bn_move);
        // Moving into the set the word comes from leaves the word stored there.
        tap("три");
        answer(true);
        assertEquals(en, set("три").findByEnWord(en).en);
    }
}
