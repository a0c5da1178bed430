/*
 * Holds a word set's name. toString gives the text shown in lists: first letter upper case and the
 * rest lower case in the default locale, so "my SET" shows as "My set". compareTo orders by the
 * raw name, case-sensitively.
 */
package ru.dalvilix.enwords.model;

import java.util.Locale;

/**
 * Информация о вордсете
 */
public class WordsetInfo implements Comparable<WordsetInfo> {
  public String name;

  @Override
  public String toString() {
    String ret = name;
    // An empty name is returned as is, since substring(0, 1) would throw.
    if (name.length() > 0) {
      String s1 = name.substring(0, 1).toUpperCase(Locale.getDefault());
      String s2 = name.substring(1, name.length()).toLowerCase(Locale.getDefault());
      ret = s1 + s2;
    }
    return ret;
  }

  @Override
  public int compareTo(WordsetInfo another) {
    return name.compareTo(another.name);
  }
}
