/*
 * Wraps the private SharedPreferences file "app_preferences" in typed getter and setter pairs, one
 * pair per key. Each getter supplies the default returned when the key was never written. Each
 * setter opens a new editor, stores it in mEditor, writes one key and calls commit, which writes
 * synchronously, so the value is saved when the setter returns.
 */
package ru.dalvilix.enwords.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {
  private SharedPreferences appPrefs;
  /**
   * Holds only the latest editor. No state carries between calls.
   */
  private SharedPreferences.Editor mEditor;

  public AppPrefs(Activity activity) {
    appPrefs = activity.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
  }

  // последний выбранный вордсет
  public String getLastWordsetName() {
    // The default is the literal text "null", not a null reference, so a missing name comes back
    // as that four-letter string.
    return appPrefs.getString("last_word_set_name", "null");
  }

  public void setLastWordsetName(String wordSetName) {
    mEditor = appPrefs.edit();
    mEditor.putString("last_word_set_name", wordSetName);
    mEditor.commit();
  }

  // были ли загружены словари по умолчанию
  @Deprecated
  public Boolean getHasDefaultsLoaded() {
    // Defaults to false when never written.
    return appPrefs.getBoolean("has_defaults_loaded", false);
  }

  @Deprecated
  public void setHasDefaultsLoaded(boolean on) {
    mEditor = appPrefs.edit();
    mEditor.putBoolean("has_defaults_loaded", on);
    mEditor.commit();
  }

  // en -> ru - при обучении
  public Boolean getIsEnRuTranslationDirection() {
    // Defaults to true, meaning English to Russian when nothing was stored.
    return appPrefs.getBoolean("is_en_ru_translation_direction", true);
  }

  public void setIsEnRuTranslationDirection(boolean on) {
    mEditor = appPrefs.edit();
    mEditor.putBoolean("is_en_ru_translation_direction", on);
    mEditor.commit();
  }

  public boolean getIsFieldActive_english() {
    // Defaults to true, as do the Russian field, the first English transcription and the Russian
    // transcription.
    return appPrefs.getBoolean("is_field_active_english", true);
  }

  public void setIsFieldActive_english(boolean on) {
    mEditor = appPrefs.edit();
    mEditor.putBoolean("is_field_active_english", on);
    mEditor.commit();
  }

  public boolean getIsFieldActive_russian() {
    return appPrefs.getBoolean("is_field_active_russian", true);
  }

  public void setIsFieldActive_russian(boolean on) {
    mEditor = appPrefs.edit();
    mEditor.putBoolean("is_field_active_russian", on);
    mEditor.commit();
  }

  public boolean getIsFieldActive_transcription_english_one() {
    return appPrefs.getBoolean("is_field_active_transcription_english_one", true);
  }

  public void setIsFieldActive_transcription_english_one(boolean on) {
    mEditor = appPrefs.edit();
    mEditor.putBoolean("is_field_active_transcription_english_one", on);
    mEditor.commit();
  }

  public boolean getIsFieldActive_transcription_english_two() {
    // Defaults to false, unlike the other field flags.
    return appPrefs.getBoolean("is_field_active_transcription_english_two", false);
  }

  public void setIsFieldActive_transcription_english_two(boolean on) {
    mEditor = appPrefs.edit();
    mEditor.putBoolean("is_field_active_transcription_english_two", on);
    mEditor.commit();
  }

  public boolean getIsFieldActive_transcription_russian_one() {
    return appPrefs.getBoolean("is_field_active_transcription_russian_one", true);
  }

  public void setIsFieldActive_transcription_russian_one(boolean on) {
    mEditor = appPrefs.edit();
    mEditor.putBoolean("is_field_active_transcription_russian_one", on);
    mEditor.commit();
  }

  // показывать ли на главной форме информацию о кнопках
  public boolean get_is_show_main_form_button_info() {
    return appPrefs.getBoolean("is_show_main_form_button_info", true);
  }

  public void set_is_show_main_form_button_info(boolean on) {
    mEditor = appPrefs.edit();
    mEditor.putBoolean("is_show_main_form_button_info", on);
    mEditor.commit();
  }

  public String get_app_version() {
    // Kept as text, and "0" when never stored.
    return appPrefs.getString("app_version", "0");
  }

  public void set_app_version(String version) {
    mEditor = appPrefs.edit();
    mEditor.putString("app_version", version);
    mEditor.commit();
  }

  public String get_do_not_know_word_back_position() {
    // A number kept as text, defaulting to "20".
    return appPrefs.getString("do_not_know_word_back_position", "20");
  }

  public void set_do_not_know_word_back_position(String pos) {
    mEditor = appPrefs.edit();
    mEditor.putString("do_not_know_word_back_position", pos);
    mEditor.commit();
  }
}
