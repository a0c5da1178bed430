package ru.dalvilix.enwords.model;

/**
 * Структура слово
 *
 */
public class Word {
  // ru word
  public String ru;

  // en word
  public String en;

  // русская транскрипция
  public String ruTranscription;

  // транскрипция вариант 1
  public String enTranscription;

  // транскрипция вариант 2
  public String enTranscription2;
}
