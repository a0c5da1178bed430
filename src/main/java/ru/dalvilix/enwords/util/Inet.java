/*
 * Reports whether Wi-Fi or mobile data is connected, asking ConnectivityManager afresh on each
 * call.
 */
package ru.dalvilix.enwords.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Inet {
	private Activity mA;

	public Inet(Activity mA) {
		this.mA = mA;
	}

	public boolean isWifiConnected() {
		ConnectivityManager connManager = (ConnectivityManager) mA
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		// Wi-Fi counts as connected while it is still connecting, but the mobile check below needs
		// a finished connection. A null NetworkInfo gives false.
		if (mWifi != null && mWifi.isConnectedOrConnecting())
			return true;
		return false;
	}

	public boolean isMobileConnected() {
		ConnectivityManager connManager = (ConnectivityManager) mA
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mMobile = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		if (mMobile != null && mMobile.isConnected())
			return true;
		return false;
	}
}
