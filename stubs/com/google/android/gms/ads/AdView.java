// Stand-in for the Google Mobile Ads SDK (an ad service, not served here): only what the library calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener = new AdListener() {
    };
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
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

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * An unset ad size is not checked in this stub, unlike the SDK, whose loadAd throws
     * IllegalStateException without one.
     */
    public void loadAd(AdRequest request) {
        request.load(adUnitId, () -> adListener.onAdLoaded(), error -> adListener.failed(error));
    }
}
