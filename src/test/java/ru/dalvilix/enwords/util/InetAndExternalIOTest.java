/*
 * Checks network detection and a file round trip. With no Wi-Fi or mobile network info on
 * Robolectric's shadow connectivity manager, both checks report false. A file written through
 * ExternalIO reads back whole, for a short text and for a longer one written over it.
 */
package ru.dalvilix.enwords.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.io.File;

import ru.dalvilix.enwords.App;
import ru.dalvilix.enwords.AppTestBase;

/** The network checks and the external file helpers. */
public class InetAndExternalIOTest extends AppTestBase {

    @Test
    public void aDeviceWithoutWifiOrMobileIsNotConnected() {
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Null info for both types stands for a device with neither kind of network.
        cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        Inet inet = App.getApp(a).getInet();
        assertFalse(inet.isWifiConnected());
        assertFalse(inet.isMobileConnected());
    }

    @Test
    public void aWrittenFileIsReadBackWhole() throws Exception {
        ExternalIO io = new ExternalIO(a);
        File f = new File(a.getFilesDir(), "x");
        StringBuilder s = new StringBuilder("short");
        io.createNewFileAndWriteSomeData(f, s.toString());
        assertEquals("short", io.readCreatedFile(f));
        while (s.length() < 300) s.append(" longer");
        io.createNewFileAndWriteSomeData(f, s.toString());
        // The read equals only the new text, so writing again replaces the short content and does
        // not append to it.
        assertEquals(s.toString(), io.readCreatedFile(f));
    }
}
