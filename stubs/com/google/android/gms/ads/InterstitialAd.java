// Stand-in for the Google Mobile Ads SDK (not served by the registries here): only what the app calls.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * loadAd makes the ad loaded and tells the listener onAdLoaded; show uses it up and tells
 * onAdClosed.
 */
public class InterstitialAd {

    public String adUnitId;
    public AdListener listener;
    public boolean loaded;
    public int shown;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the SDK's network load, onAdLoaded comes at once.
     */
    public void loadAd(AdRequest request) {
        loaded = true;
        if (listener != null) listener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        shown++;
        if (listener != null) listener.onAdClosed();
    }
}
