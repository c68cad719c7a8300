// Stand-in for the Google Mobile Ads SDK (an ad service, not served here): only what the library calls.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import java.util.function.Consumer;

public class AdRequest {
    private AdRequest() {
    }

    /** Ends a load later on the main looper: a null or blank unit id fails (code 1), any other id loads. */
    public void load(String adUnitId, Runnable loaded, Consumer<LoadAdError> failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.trim().isEmpty()) {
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
