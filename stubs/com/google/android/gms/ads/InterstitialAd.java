// Stand-in for the Google Mobile Ads SDK (an ad service, not served here): only what the library calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request) {
        request.load(adUnitId, () -> {
            loaded = true;
            adListener.onAdLoaded();
        }, error -> adListener.failed(error));
    }

    /** A loaded ad opens, then the user closes it; it is no longer loaded. */
    public void show() {
        if (!loaded) return;
        loaded = false;
        // Here it closes at once; the SDK waits for the user to dismiss the ad.
        new Handler(Looper.getMainLooper()).post(() -> {
            adListener.onAdOpened();
            adListener.onAdClosed();
        });
    }
}
