/*
 * Exercises what the main menu reaches: the first-start copy of the bundled sets and the stored
 * version, the last-set button, the set list and its overlay, settings with export and import
 * through external storage, help, back navigation and the ad area. External storage and network
 * state are switched through Robolectric shadows before acting. Sets deleted or seeded through
 * sets() are what the running activity then finds, which the last-set and export tests rely on.
 */
package ru.dalvilix.enwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ru.dalvilix.enwords.controller.SelectWordsetTask;
import ru.dalvilix.enwords.fragment.AdFragment;
import ru.dalvilix.enwords.model.AppPrefs;

/** Jobs reached from the menu: start, last set, the list and its overlay, settings, info, back, ads. */
public class MenuJobsTest extends AppTestBase {
    /**
     * The five bundled sets in sorted order; favorites is not in the name list.
     */
    private static final List<String> DEFAULTS =
            Arrays.asList("аэропорт", "базовый", "внешность", "игра", "продукты");

    private ArrayList<String> names() throws Exception {
        ArrayList<String> n = sets().getWordsetNames();
        // Sorted so that comparisons do not depend on the order in which storage lists the names.
        Collections.sort(n);
        return n;
    }

    @Test
    public void startShowsAdAreaAndMenuAndCopiesTheDefaultSets() throws Exception {
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.at_fl_ad) instanceof AdFragment);
        assertTrue(shown(R.id.menu_bn_last_wordset));
        assertEquals(DEFAULTS, names());
        assertTrue(sets().isWordsetExists("favorites"));
        assertEquals(8, (int) set("продукты").getSize());
        // The first start records version "7", which later starts compare against.
        assertEquals("7", new AppPrefs(a).get_app_version());
    }

    @Test
    public void secondStartCopiesNothingAndAnOlderVersionCopiesUnderFreeNames() throws Exception {
        sets().deleteWordset("игра");
        // A second start with the same stored version copies nothing, so the deleted "игра" stays
        // gone.
        Robolectric.buildActivity(TotalActivity.class).setup();
        assertFalse(sets().isWordsetExists("игра"));

        // An older stored version makes the next start copy again: the missing "игра" returns
        // under its own name, while the existing "базовый" is copied as "базовыйa".
        new AppPrefs(a).set_app_version("6");
        TotalActivity b = Robolectric.buildActivity(TotalActivity.class).setup().get();
        assertTrue(sets().isWordsetExists("игра"));
        assertTrue(sets().isWordsetExists("базовыйa"));
        assertEquals("7", new AppPrefs(b).get_app_version());
    }

    @Test
    public void lastWordsetOpensTheLastSetOrSaysThereIsNone() throws Exception {
        click(R.id.menu_bn_last_wordset);
        // Only the start of the message is compared.
        assertTrue(message().startsWith(a.getString(R.string.there_is_no_yet_wordset_to_open)));
        answer(true);

        learn("игра");
        back();
        click(R.id.menu_bn_last_wordset);
        assertEquals("игра", text(R.id.main_bn_wordset_name));

        back();
        // Deleting the last opened set makes the button report that there is none, rather than
        // open it.
        sets().deleteWordset("игра");
        click(R.id.menu_bn_last_wordset);
        assertTrue(message().startsWith(a.getString(R.string.there_is_no_yet_wordset_to_open)));
    }

    @Test
    public void wordsetsListsSortedSetsWithOverlayAndTapOpensTheSet() throws Exception {
        click(R.id.menu_bn_wordsets);
        ListView lv = (ListView) a.findViewById(R.id.ws_lv_wordsets);
        ArrayList<String> shownNames = new ArrayList<String>();
        // Lowercased because the list shows the names capitalised.
        for (int i = 0; i < lv.getCount(); i++) shownNames.add(lv.getItemAtPosition(i).toString().toLowerCase());
        assertEquals(DEFAULTS, shownNames);
        assertTrue(shown(R.id.sw_tv_favorites) && shown(R.id.sw_tv_add_new_workset));

        tap("аэропорт");
        assertEquals("Набор слов: аэропорт\nСлов: 8", text(R.id.sb_tv_content));
        assertTrue(shown(R.id.total_bn_wordset_delete) && shown(R.id.total_bn_wordset_learn_ru_en));
        // Opening a set replaces the overlay with the set screen's buttons.
        assertFalse(shown(R.id.sw_tv_favorites));
    }

    @Test
    public void addNewSetCreatesAndOpensIt() throws Exception {
        click(R.id.menu_bn_wordsets);
        click(R.id.sw_tv_add_new_workset);
        assertTrue(shown(R.id.etk_keyboardview));
        type(R.id.etk_et, "Мой");
        click(R.id.etk_bn_apply);
        // The set is stored as "мой" but shown as typed, "Мой".
        assertTrue(sets().isWordsetExists("мой"));
        assertTrue(text(R.id.sb_tv_content).startsWith("Набор слов: Мой"));
    }

    @Test
    public void favoritesOpensTheFavoritesSetWithoutDeleteOrRename() {
        click(R.id.menu_bn_wordsets);
        click(R.id.sw_tv_favorites);
        // Favorites exists after start with no words and shows as "Избранное".
        assertEquals("Набор слов: Избранное\nСлов: 0", text(R.id.sb_tv_content));
        assertFalse(shown(R.id.total_bn_wordset_delete) || shown(R.id.total_bn_wordset_rename));
        assertTrue(shown(R.id.total_bn_wordset_clean));
    }

    @Test
    public void settingsAreSavedWhenTheScreenIsLeft() {
        click(R.id.menu_bn_settings);
        // Row 0 of the settings list opens the settings screen; rows 1 and 2 run export and import
        // in the tests below.
        pickFromDlgList(0);
        ((CheckBox) a.findViewById(R.id.settings_cb_transcription_en_one)).setChecked(false);
        Spinner sp = (Spinner) a.findViewById(R.id.settings_sp_do_not_know_word_next_pos);
        // The default back position for a word marked "don't know" is 20, and row 0 of the spinner
        // stores "3".
        assertEquals("20", sp.getSelectedItem());
        sp.setSelection(0);
        // Settings are written only when the screen is left, here by back.
        back();
        AppPrefs p = new AppPrefs(a);
        assertFalse(p.getIsFieldActive_transcription_english_one());
        assertTrue(p.getIsFieldActive_transcription_russian_one());
        assertEquals("3", p.get_do_not_know_word_back_position());
    }

    @Test
    public void exportThenImportCopiesSetsThroughExternalStorage() throws Exception {
        // Export needs mounted external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(R.id.menu_bn_settings);
        pickFromDlgList(1);
        File dir = sets().getExternalAppFilesDir();
        assertEquals(a.getString(R.string.wordsets_export_completed, dir.getAbsolutePath()), message());
        assertTrue(new File(dir, "игра").isFile());
        // Favorites is not written out with the other sets.
        assertFalse(new File(dir, "favorites").exists());
        answer(true);

        // A copy under a new name gives import a set that does not exist yet.
        Files.copy(new File(dir, "игра").toPath(), new File(dir, "Кино").toPath());
        click(R.id.menu_bn_settings);
        pickFromDlgList(2);
        assertEquals(a.getString(R.string.wordsets_import_before_prompt, dir), message());
        answer(true);
        assertEquals(a.getString(R.string.wordsets_import_completed, dir), message());
        // Importing "игра" into the existing set lands under "играa", while "Кино" keeps its name.
        assertEquals(8, (int) set("играa").getSize());
        assertEquals(8, (int) set("Кино").getSize());
    }

    @Test
    public void exportSaysWhenStorageIsMissingAndNamesTheFolderWhenOnlyFavoritesAreThere() throws Exception {
        click(R.id.menu_bn_settings);
        pickFromDlgList(1);
        // Without mounted storage, export reports that storage is unavailable.
        assertEquals(a.getString(R.string.io_external_storage_not_available), message());
        answer(true);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (String n : names()) sets().deleteWordset(n);
        sets().getFavoritesWordset();
        click(R.id.menu_bn_settings);
        pickFromDlgList(1);
        String dir = sets().getExternalAppFilesDir().getAbsolutePath();
        // With only favorites left, export still reports completion and names the folder.
        assertEquals(a.getString(R.string.wordsets_export_completed, dir), message());
    }

    @Test
    public void infoShowsTheHelp() {
        click(R.id.menu_bn_info);
        assertTrue(text(R.id.info_tv_content).startsWith("Английские слова\nПоследний набор"));
    }

    @Test
    public void backReturnsToTheMenuWithAFreshTaskAndClosesFromTheMenu() {
        openSet("игра");
        click(R.id.total_bn_wordset_join_with);
        // Back from choosing a set to join with returns to the menu, with the controller reset to
        // SelectWordsetTask.
        back();
        assertTrue(shown(R.id.menu_bn_wordsets));
        assertTrue(a._t instanceof SelectWordsetTask);
        assertFalse(a.isFinishing());
        // Back on the menu finishes the activity.
        back();
        assertTrue(a.isFinishing());
    }

    @Test
    public void adAreaFollowsConnectivity() {
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        AdView ad = (AdView) a.findViewById(R.id.adView);
        // A connected Wi-Fi network plus the connectivity broadcast shows the ad container and
        // starts an ad load.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED));
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertTrue(shown(R.id.adContainer));
        assertTrue(ad.isLoading());

        // No active network hides the container again.
        shadowOf(cm).setActiveNetworkInfo(null);
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertFalse(shown(R.id.adContainer));
    }
}
