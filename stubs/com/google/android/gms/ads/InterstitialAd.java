// Stand-in for the ads SDK's interstitial (the ad service is not rebuilt here): an ad is loaded as
// soon as it is asked for, and show uses it up and closes it at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Loaded at once, unlike the SDK's asynchronous network load.
        loaded = true;
        listener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        // Closes instantly and displays nothing.
        loaded = false;
        listener.onAdClosed();
    }
}
