/*
 * Checks the wordset store against the files in its directory: lookup that ignores case and names
 * a set in lowercase, then renaming, cloning, clearing and deleting, the favorites counter,
 * removal of empty (broken) files, and the error raised when external storage is missing.
 */
package ru.dalvilix.enwords.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.io.File;

import ru.dalvilix.enwords.AppTestBase;
import ru.dalvilix.enwords.R;

/** The wordset files: lookup, rename, clone, clear, delete, favorites, broken files, import. */
public class WordsetsTest extends AppTestBase {

    @Test
    public void lookupIgnoresCaseAndNamesTheSetAfterItsFile() throws Exception {
        assertTrue(sets().isWordsetExists("ИГРА"));
        // Empty and null names are not found.
        assertFalse(sets().isWordsetExists(""));
        assertFalse(sets().isWordsetExists(null));
        Wordset ws = set("Игра");
        // The set's name comes back lowercase, whatever case was asked for.
        assertEquals("игра", ws.getName());
        assertEquals(8, (int) ws.getSize());
        assertNull(set("нет такого"));
    }

    @Test
    public void renameCloneClearAndDeleteWorkOnTheFiles() throws Exception {
        Wordsets s = sets();
        s.renameWordset("ИГРА", "Игры");
        assertFalse(s.isWordsetExists("игра"));
        // The new name is stored lowercase: renaming to "Игры" leaves a file named "игры".
        assertTrue(new File(s.getWordsetDir(), "игры").isFile());
        s.cloneWordset("игры", "Копия");
        // The clone copies all 8 words of the renamed set.
        assertEquals(8, (int) set("копия").getSize());
        s.clearWordset("игры");
        assertEquals(0, (int) set("игры").getSize());
        s.deleteWordset("Копия");
        assertFalse(s.isWordsetExists("копия"));
    }

    @Test
    public void favoritesCountsAWordOnce() throws Exception {
        assertEquals(1, sets().addNewWordToFavorites(word("cat", "кошка")));
        assertEquals(1, sets().addNewWordToFavorites(word("cat", "кошка")));
        // The returned count grows only with a new English word, so "cat" with another translation
        // still gives 1.
        assertEquals(1, sets().addNewWordToFavorites(word("cat", "кот")));
        assertEquals(2, sets().addNewWordToFavorites(word("dog", "собака")));
        sets().deleteFavoritesWordset();
        assertEquals(0, (int) sets().getFavoritesWordset().getSize());
    }

    @Test
    public void anEmptyFileIsBrokenReadAsNullAndDeleted() throws Exception {
        // An empty file counts as broken: it reads as null, and deleteBrokenWordsets removes it
        // but keeps the good set.
        assertTrue(new File(sets().getWordsetDir(), "сломан").createNewFile());
        assertNull(set("сломан"));
        sets().deleteBrokenWordsets();
        assertFalse(sets().isWordsetExists("сломан"));
        assertTrue(sets().isWordsetExists("игра"));
    }

    @Test
    public void importWithoutExternalStorageThrowsItsMessage() throws Exception {
        try {
            sets().copyWordsetDirFromExternalToInternalStorage();
            // fail() throws an AssertionError, which is not an Exception, so the catch below
            // cannot swallow it.
            fail();
        } catch (Exception e) {
            assertEquals(a.getString(R.string.io_external_storage_not_available), e.getMessage());
        }
    }
}
