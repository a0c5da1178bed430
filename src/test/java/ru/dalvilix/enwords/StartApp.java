/*
 * Smoke run with no assertions: it asks the package manager for the launch intent, so the manifest
 * decides which activity starts, builds that activity through setup, drains the looper and prints
 * the title and the texts of four menu buttons.
 */
package ru.dalvilix.enwords;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start under Robolectric: launches what the manifest names as the launcher activity and
 * prints the texts of the first screen's buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class named in the intent is loaded by reflection; asSubclass fails if it is not an
        // Activity.
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(launcher, intent).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println(a.getTitle());
        for (int id : new int[] {R.id.menu_bn_last_wordset, R.id.menu_bn_wordsets,
                R.id.menu_bn_settings, R.id.menu_bn_info}) {
            // The cast fails if the launched screen lacks one of these buttons.
            System.out.println("[" + ((Button) a.findViewById(id)).getText() + "]");
        }
    }
}
