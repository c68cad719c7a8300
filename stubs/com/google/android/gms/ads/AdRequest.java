// Stand-in for the Google Mobile Ads SDK (an ad service, not served here): only what the library calls.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import java.util.function.Consumer;

public class AdRequest {
    private AdRequest() {
    }

    /** A unit id never set throws; else the load ends later on the main looper: a blank id fails (code 1), any other loads. */
    public void load(String adUnitId, Runnable loaded, Consumer<LoadAdError> failed) {
        if (adUnitId == null) throw new IllegalStateException("The ad unit id must be set before loadAd is called");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId.trim().isEmpty()) {
                failed.accept(new LoadAdError(1, "Invalid request: the ad unit id is missing"));
            } else {
                loaded.run();
            }
        });
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
