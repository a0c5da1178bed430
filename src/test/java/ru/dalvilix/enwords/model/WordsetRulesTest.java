/*
 * Unit checks of Wordset and WordsetInfo with no activity. The learning queue treats the last
 * added word as its top, and order() drains a set top-first into one string, so each test compares
 * a single string. WordsetInfo is checked for how names are displayed and sorted.
 */
package ru.dalvilix.enwords.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;

/** The queue that learning runs on, and how sets are named and ordered in the list. */
public class WordsetRulesTest {

    private static Word w(String en, String ru) {
        Word w = new Word();
        w.en = en;
        w.ru = ru;
        // Transcriptions are left unset; these tests only use en and ru.
        return w;
    }

    /** A set whose list is a..e: e is the top. */
    private static Wordset abcde() {
        Wordset ws = new Wordset();
        for (String s : "a b c d e".split(" ")) ws.addWordUnique(w(s, s.toUpperCase()));
        return ws;
    }

    /** The English words from the top down. */
    private static String order(Wordset ws) {
        StringBuilder sb = new StringBuilder();
        while (!ws.isEmpty()) {
            sb.append(ws.getTop().en);
            ws.removeTop();
        }
        return sb.toString();
    }

    @Test
    public void topIsTheLastWordAndRemoveTopTakesIt() {
        Wordset ws = new Wordset();
        // An empty set has no top, and removeTop on it does not throw.
        assertNull(ws.getTop());
        ws.removeTop();
        assertEquals("edcba", order(abcde()));
    }

    @Test
    public void moveTopSinksTheTopWordByTheIndexOrToTheBottom() {
        Wordset ws = abcde();
        // With index 2, the top e ends up below two words: "edcba" becomes "dceba".
        ws.moveTopToPositionN(2);
        assertEquals("dceba", order(ws));

        ws = abcde();
        // An index of 5 in a five-word set sends the top to the bottom, the same result as
        // moveTopToBottom.
        ws.moveTopToPositionN(5);
        assertEquals("dcbae", order(ws));

        ws = abcde();
        ws.moveTopToBottom();
        assertEquals("dcbae", order(ws));
    }

    @Test
    public void removeTakesTheWordByItsEnglish() {
        Wordset ws = abcde();
        ws.remove("c");
        // Removing an English word that is not in the set changes nothing.
        ws.remove("x");
        assertEquals("edba", order(ws));
    }

    @Test
    public void addWordUniqueAndJoinSkipWordsWhoseEnglishOrRussianIsThere() {
        Wordset ws = abcde();
        // The first add repeats the English "a" and the second repeats the Russian "A", so both
        // are skipped.
        ws.addWordUnique(w("a", "новое"));
        ws.addWordUnique(w("new", "A"));
        assertEquals(5, (int) ws.getSize());

        Wordset two = new Wordset();
        two.addWordUnique(w("b", "B"));
        two.addWordUnique(w("f", "F"));
        ws.joinWordset(two);
        // The join skips "b" and adds "f", which becomes the new top.
        assertEquals("fedcba", order(ws));
    }

    @Test
    public void wordsetInfoShowsTheNameCapitalisedAndSortsCaseSensitively() {
        ArrayList<WordsetInfo> list = new ArrayList<WordsetInfo>();
        for (String n : new String[] {"игра", "MY words", "Zoo", "apple", ""}) {
            WordsetInfo wi = new WordsetInfo();
            wi.name = n;
            list.add(wi);
        }
        Collections.sort(list);
        // Names display with the first letter up and the rest lowered ("MY words" becomes "My
        // words"), but sorting uses the stored name: "MY words" < "Zoo" < "apple" < "игра", after
        // "".
        assertEquals("[, My words, Zoo, Apple, Игра]", list.toString());
    }
}
