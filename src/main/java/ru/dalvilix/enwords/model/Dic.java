package ru.dalvilix.enwords.model;

/**
 * Pairs a dictionary's display name with its file name. Neither field is checked.
 */
public class Dic {
  // название словаря
  public String name;

  // имя файла словаря
  public String file;
}
