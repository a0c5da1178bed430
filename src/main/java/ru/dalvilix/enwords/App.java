/*
 * Keeps one shared object per hosting activity that hands out helpers bound to that activity
 * (fonts, word sets, preferences, styling, message boxes, network) and reports errors. Creating it
 * runs startup setup: it makes sure the external files directory and the "favorites" word set
 * exist, then compares the version stored in preferences with the installed package's version code
 * and, when they differ, copies the default word sets before saving the new version. Error and log
 * output appear only when is_debug is true.
 */
package ru.dalvilix.enwords;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import ru.dalvilix.enwords.model.AppPrefs;
import ru.dalvilix.enwords.model.Fonts;
import ru.dalvilix.enwords.model.Wordsets;
import ru.dalvilix.enwords.util.ExternalIO;
import ru.dalvilix.enwords.util.HtmlStyle;
import ru.dalvilix.enwords.util.Inet;
import ru.dalvilix.enwords.util.MsgBox;

public class App {
    public static final String FRAGMENT_TYPE = "FRAGMENT_TYPE";
    public static final String WORDSET_NAME = "WORDSET_NAME";

    public static final String FRAGMENT_TOTAL = "FRAGMENT_TOTAL";
    public static final String FRAGMENT_SELECT_WORDSET = "FRAGMENT_SELECT_WORDSET";

    /**
     * Single instance, replaced whenever getApp is called with a different activity.
     */
    private static App mApp;

    /**
     * Being final and false, e() and log() build their messages but never print or show them.
     */
    public final  Boolean is_debug = false;
    private Activity mA;
    private final String TAG_ERR = "vs.err:";
    private final String TAG_LOG = "vs.log:";
    private Fonts mFonts;

    private App(Activity activity) {
        mA = activity;
        try {
            mFonts = new Fonts(activity);

            // A failure while creating the directory is only printed, so the word set and version
            // steps below still run.
            try {
                ExternalIO eio = new ExternalIO(mA);
                if(!eio.isDirectoryExists(getWordsets().getExternalAppFilesDir())) {
                    eio.createDirs(getWordsets().getExternalAppFilesDir());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!getWordsets().isWordsetExists("favorites")) {
                getWordsets().addNewWordset("favorites");
            }

            Integer currentVersion =  Integer.parseInt(getPrefs().get_app_version());
            Integer updateVersion = getAppVersionCode();

            // The stored version is passed on, so copying can depend on which version the data
            // came from.
            if (updateVersion != null && !updateVersion.equals(currentVersion)) {
                getWordsets().copyDefaultWordsetsFromResource(currentVersion);
            }

            getPrefs().set_app_version(updateVersion.toString());

        } catch (Exception ex) {
            e(ex, "App.ctor.getWordsets().copyDefaultWordsetsFromResource_x()");
        }
    }

    /**
     * Returns null when the package manager cannot find this package; the error goes through e().
     */
    private Integer getAppVersionCode() {
        Integer ret = null;
        try {
            PackageInfo pi = mA.getPackageManager().getPackageInfo(mA.getPackageName(), 0);
            ret = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e(e);
        }

        return ret;
    }

    public static App getApp(Activity activity)  {
        // A new activity rebuilds the instance, so the constructor's directory, favorites and
        // version checks run again for each activity.
        if (mApp == null  || mApp.mA != activity) {
            mApp =  new App(activity);
        }
        return mApp;
    }

    public Fonts getFonts() { return mFonts; }

    /**
     * Each getter below builds a new helper over the current activity instead of caching one.
     */
    public Wordsets getWordsets() {
        return new Wordsets(mA);
    }

    public HtmlStyle get_style() {
        return new HtmlStyle(mA);
    }

    public AppPrefs getPrefs() {
        return new AppPrefs(mA);
    }

    public MsgBox getMsgBox() { return new MsgBox(mA); }

    public Inet getInet() {
        return new Inet(mA);
    }

    /**
     * Joins the parts after "error ", e.g. e(ex, "load", 5) gives "error ; load; 5", then appends
     * the cause and one line per stack frame; any exception while reporting is swallowed.
     */
    public void e(Exception e,Object... msgs) {
        try {
            String msg = "error ";
            for (Object msgPart : msgs) {
                msg = msg + "; " + msgPart;
            }

            if (e != null) {
                if (e.getCause() != null) {
                    msg = msg + "\n" + e.getCause().toString();
                }
                for (StackTraceElement ste : e.getStackTrace()) {
                    msg = msg + "\n" + ste.getClassName() + "." + ste.getMethodName() + "(); " +
                            ste.getFileName() + "(" + ste.getLineNumber() + ")";
                }
            }

            if (is_debug) {
                Log.d(TAG_ERR, "------------------");
                Log.d(TAG_ERR, msg);
                Log.d(TAG_ERR, "------------------");

                getMsgBox().show_msgbox_ok_no(msg,null,null);
            }
        } catch (Exception ex) {}
    }

    public void log(String msg, boolean msgBox) {
        try {
            if (is_debug) {
                Log.d(TAG_LOG, "------------------");
                Log.d(TAG_LOG, msg);
                Log.d(TAG_LOG, "------------------");

                if (msgBox) {
                    getMsgBox().show_msgbox_ok_no(msg, null, null);
                }
            }
        } catch (Exception ex) {}
    }

}
