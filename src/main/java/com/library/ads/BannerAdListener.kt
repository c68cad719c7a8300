/*
 * Passes banner load results from an AdView to an optional IBannerListener: the AdModel's name on
 * success and the SDK error message on failure. When the banner closes, it loads a new ad into the
 * same view using the helper's request.
 */
package com.library.ads

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.zallalin.application.basemodule.ads.IBannerListener
import com.zallalin.application.basemodule.data.AdModel

class BannerAdListener internal constructor(
    private val bannerAd: AdModel,
    private val adView: AdView,
    private val adsHelper: AdsHelper,
    private val listener: IBannerListener?
) :
    AdListener() {

    override fun onAdOpened() {
        super.onAdOpened()
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        listener?.bannerError(error.message)
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        listener?.bannerLoaded(bannerAd.name)
    }

    override fun onAdClosed() {
        adView.loadAd(adsHelper.adRequest)
    }
}
