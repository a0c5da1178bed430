/*
 * Holds a named list of Word entries used as a stack whose top is the last element, index size-1;
 * index 0 is the bottom. getTop, removeTop and the move methods all work on that end. Lookups and
 * counts compare exact strings on the en or ru field. addWordUnique, and joinWordset through it,
 * skip a word whose en or ru text is already present.
 */
package ru.dalvilix.enwords.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Множество слов
 *
 */
public class Wordset {
  private String name;

  private ArrayList<Word> words = new ArrayList<Word>();

  public Wordset() {
  }

  public Integer getSize() {
    // Only this method checks for a null list, which setWords(null) would leave.
    return (words == null) ? 0 : words.size();
  }

  public void setWords(ArrayList<Word> ws) {
    // Stores the caller's list itself, so later changes the caller makes show up here.
    words = ws;
  }

  public Word getTop() {
    return words.isEmpty() ? null : words.get(words.size() - 1);
  }

  public Boolean isEmpty() {
    return words.isEmpty();
  }

  public void moveTopToBottom() {
    // With zero or one word nothing changes. Example: [a,b,c] with top c becomes [c,a,b,c] and
    // then [c,a,b].
    if (words.size() > 1) {
      words.add(0, getTop());
      words.remove(words.size() - 1);
    }
  }

  public void moveTopToPositionN(int postionIdx) {
    // Inserts a copy of the top postionIdx places below it, then removes the old top. Example:
    // [a,b,c,d,e] with idx 2 becomes [a,b,e,c,d,e] and then [a,b,e,c,d], so e now sits under d and
    // c. When idx is at least the size, the top goes to the bottom instead.
    if (words.size() > postionIdx) {
      words.add(words.size() - 1 - postionIdx, getTop());
      removeTop();
    }
    else {
      moveTopToBottom();
    }
  }

  public void removeTop() {
    if (!words.isEmpty()) {
      words.remove(words.size() - 1);
    }
  }

  public void shuffle() {
    Random r = new Random();
    Collections.shuffle(words, r);
  }

  /**
   * Removes only the first word whose en matches. When none matches, remove(null) runs, which
   * leaves a list without null entries unchanged.
   */
  public void remove(String enWord) {
    Word wr = null;
    for (Word w : words) {
      if (enWord.equals(w.en)) {
        wr = w;
        break;
      }
    }
    words.remove(wr);
  }

  public Word findByEnWord(String enWord) {
    Word ret = null;
    for (int i = 0; i < words.size(); i++) {
      Word w = words.get(i);
      if (enWord.equals(w.en)) {
        ret = w;
        break;
      }
    }
    return ret;
  }

  public Word findByRuWord(String ruWord) {
    Word ret = null;
    for (int i = 0; i < words.size(); i++) {
      Word w = words.get(i);
      if (ruWord.equals(w.ru)) {
        ret = w;
        break;
      }
    }
    return ret;
  }

  public Integer countByEnWord(String enWord) {
    Integer ret = 0;
    for (int i = 0; i < words.size(); i++) {
      Word w = words.get(i);
      if (enWord.equals(w.en)) {
        ++ret;
      }
    }
    return ret;
  }

  public Integer countByRuWord(String ruWord) {
    Integer ret = 0;
    for (int i = 0; i < words.size(); i++) {
      Word w = words.get(i);
      if (ruWord.equals(w.ru)) {
        ++ret;
      }
    }
    return ret;
  }

  public void addWordUnique(Word w) {
    // The word is rejected if either its English or its Russian text already exists in the set.
    if (countByEnWord(w.en) <= 0 && countByRuWord(w.ru) <= 0) {
      words.add(w);
    }
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void joinWordset(Wordset ws2) {
    // Reads the other set's private list directly and adds the same Word objects, not copies.
    for (int i = 0; i < ws2.words.size(); i++) {
      Word w = ws2.words.get(i);
      addWordUnique(w);
    }
  }
}
