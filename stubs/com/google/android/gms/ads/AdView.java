package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad service's view (Google Mobile Ads is not to be had here): a plain View that
 * loads no ad. It only remembers whether a request is pending, so isLoading() answers truly.
 */
public class AdView extends View {
    private boolean mLoading;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        mLoading = true;
    }

    public boolean isLoading() {
        return mLoading;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        mLoading = false;
    }
}
