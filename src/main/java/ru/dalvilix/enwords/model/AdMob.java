/*
 * Shows a banner ad only while the device has a Wi-Fi or mobile connection, using connectivity
 * broadcasts. onResume binds to the activity's adView and adContainer views and registers the
 * receiver. onPause unregisters the receiver and pauses the ad, and onDestroy destroys it. Each
 * broadcast either shows the container and loads or resumes the ad, or hides the container and
 * pauses the ad. onPause relies on an earlier onResume, because it uses mContext and mReceiver
 * without checks.
 */
package ru.dalvilix.enwords.model;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import ru.dalvilix.enwords.R;

public class AdMob {
  private static final String TAG = AdMob.class.getSimpleName();
  private Activity mContext;
  private AdView mAdView;
  private BroadcastReceiver mReceiver;
  private View mAdContainer;

  /**
   * Called only when mReceiver is null, so a single receiver instance is reused across resumes.
   */
  private BroadcastReceiver getReceiver() {
    return new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        // Other network types, and having no active network, count as disconnected.
        boolean connected = false;
        try {
          ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
          NetworkInfo ni = cm.getActiveNetworkInfo();
          if (ni != null) {
            if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
              connected = true;
              Log.d(TAG, "WIFI connection");
            }
            else if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
              Log.d(TAG, "MOBILE connection");
              connected = true;
            }
          }
          if (connected) {
            show();
          }
          else {
            Log.d(TAG, "No connection");
            stopShow();
          }
        }
        catch (Exception e) {
          // Any exception while checking the network also hides the ad.
          stopShow();
          Log.e(TAG, e.getMessage());
        }
      }
    };
  }

  private void show() {
    Log.d(TAG, "show");
    mAdContainer.setVisibility(View.VISIBLE);
    // If a request is still in flight, the view is only resumed. Otherwise a new ad request
    // starts, so each reconnection with nothing pending loads a fresh ad.
    if (mAdView.isLoading()) {
      mAdView.resume();
    }
    else {
      AdRequest adRequest = new AdRequest.Builder().build();

      mAdView.loadAd(adRequest);
    }
  }

  public void stopShow() {
    Log.d(TAG, "show");
    mAdContainer.setVisibility(View.GONE);
    mAdView.pause();
  }

  public AdMob() {}

  public void onPause() {
    Log.d(TAG, "onPause");
    mContext.unregisterReceiver(mReceiver);
    if (mAdView != null) {
      mAdView.pause();
    }
  }

  public void onResume(Activity context) {
    Log.d(TAG, "onResume");
    mContext = context;

    // The AdView is looked up only once and then kept. The container is looked up again on every
    // resume.
    if (mAdView == null) {
      mAdView = (AdView) mContext.findViewById(R.id.adView);
    }
    mAdContainer = mContext.findViewById(R.id.adContainer);
    if (mReceiver == null) {
      mReceiver = getReceiver();
    }
    mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
  }

  public void onDestroy() {
    Log.d(TAG, "onDestroy");
    // The null check covers onDestroy arriving when onResume never found the view.
    if (mAdView != null) {
      mAdView.destroy();
    }
  }
}
