// Stand-in for the Google Mobile Ads SDK (an ad service, not served here): only what the library calls.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class AdLoader {
    /** The native ads the stand-in network holds: set by the caller (a test or the example). */
    public static final List<UnifiedNativeAd> NATIVE_ADS = new ArrayList<>();

    private final String adUnitId;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener onLoaded;
    private final AdListener listener;
    private boolean loading;

    private AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        onLoaded = builder.onLoaded;
        listener = builder.listener;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(AdRequest request) {
        loadAds(request, 1);
    }

    /** Hands up to count held ads, one by one; none held fails with code 3 (no fill). */
    public void loadAds(AdRequest request, int count) {
        loading = true;
        Consumer<LoadAdError> failed = error -> {
            loading = false;
            listener.failed(error);
        };
        request.load(adUnitId, () -> {
            List<UnifiedNativeAd> ads = new ArrayList<>(NATIVE_ADS.subList(0, Math.min(count, NATIVE_ADS.size())));
            if (ads.isEmpty()) {
                failed.accept(new LoadAdError(3, "No fill"));
            }
            for (int i = 0; i < ads.size(); i++) {
                loading = i < ads.size() - 1;
                onLoaded.onUnifiedNativeAdLoaded(ads.get(i));
            }
        }, failed);
    }

    public static class Builder {
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener onLoaded;
        private AdListener listener = new AdListener() {
        };

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener onLoaded) {
            this.onLoaded = onLoaded;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The options are ignored in this stub; the SDK's builder applies them to the ads it
         * loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
