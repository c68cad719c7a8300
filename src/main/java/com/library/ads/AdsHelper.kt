/*
 * Wraps the Google Mobile Ads SDK behind a singleton that loads and shows interstitial, rewarded,
 * banner and native ads described by the AdModel list handed to prepareAds. init must run first,
 * because it builds the shared AdRequest that every load uses. prepareAds loads an interstitial
 * named "start" before anything else and loads the rest only once that one has loaded or failed.
 * Interstitials are kept in a map by name, and shared listeners work back from
 * currentInterstitialAd to that name when they report events. The rewarded ad and the native ad
 * each keep one current instance, which is replaced after it is shown or populated.
 */
package com.library.ads

import android.app.Activity
import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.zallalin.application.basemodule.ads.IAdListenerWithAdOpen
import com.zallalin.application.basemodule.ads.IAdsListener
import com.zallalin.application.basemodule.ads.IBannerListener
import com.zallalin.application.basemodule.ads.INativeListener
import com.zallalin.application.basemodule.ads.RewardListener
import com.zallalin.application.basemodule.data.AD_TYPE
import com.zallalin.application.basemodule.data.AdModel
import com.zallalin.application.basemodule.utils.AdsBase

class AdsHelper private constructor() : AdsBase() {


    companion object {
        private var ourInstance: AdsHelper? = null
        val prefix = "g_"

        /**
         * The instance is made on the first call and cached; after destroy the next call builds a
         * new one.
         */
        fun getInstance() = ourInstance ?: AdsHelper().also { ourInstance = it }

        fun destroy() {
            ourInstance = null
        }
    }

    /**
     * Set only in init, so a load or show call made before init throws on first access.
     */
    internal lateinit var adRequest: AdRequest
    /**
     * Keyed by AdModel.name, so a later model with the same name replaces the earlier ad in the
     * map.
     */
    private val adMobInterstitials = hashMapOf<String, InterstitialAd>()
    var mRewardedVideoAd: RewardedAd? = null

    var currentInterstitialAd: InterstitialAd? = null
    var currentNativeAd: UnifiedNativeAd? = null

    /**
     * Used as the default until loadRestOfAds finds a NATIVE model, which then overwrites it.
     */
    var nativeAdId: String = "ca-app-pub-3940256099942544/2247696110"

    private var currentVideoRewardUnitId: String? = null
    /**
     * Kept so the shared rewarded load callback can tell the caller about a failed reload.
     */
    internal var currentCallback: RewardListener? = null
    lateinit var adLoader: AdLoader


    /**
     * The AdRequest built here is reused for every banner, interstitial, rewarded and native load.
     */
    override fun init(application: Application) {
        super.init(application)
        adRequest = AdRequest.Builder().build()

        RequestConfiguration.Builder()
            .setTestDeviceIds(mutableListOf("BD42B7B3FD9A1D62DAAD4553F6740357"))
    }

    /**
     * The start interstitial gets its own listener that reports to mStartListener, not mListener,
     * so start-screen handling stays apart from the other interstitials.
     */
    override fun prepareAds(aL: ArrayList<AdModel>) {
        super.prepareAds(aL)
        if (aL.any { adModel ->
                adModel.name == "start"
            }) {
            // The return below exits prepareAds itself, not just the lambda, so only the first
            // "start" model is loaded and the remaining ads wait for its callbacks.
            adsList.forEach { adModel ->
                if (adModel.name == "start") {
                    val mInterstitialAd = InterstitialAd(appInstance)
                    mInterstitialAd.adUnitId = adModel.id
                    mInterstitialAd.adListener = object : AdListener() {
                        override fun onAdClosed() {
                            super.onAdClosed()
                            mStartListener?.interstitialClosed("start")
                        }

                        override fun onAdFailedToLoad(error: LoadAdError) {
                            super.onAdFailedToLoad(error)
                            mStartListener?.interstitialError("start")
                            // The rest of the ads still load when the start ad fails, so one
                            // failed start request does not stop the others.
                            loadRestOfAds()
                        }

                        override fun onAdLoaded() {
                            super.onAdLoaded()
                            mStartListener?.interstitialLoaded("start")
                            loadRestOfAds()

                        }
                    }
                    mInterstitialAd.loadAd(adRequest)
                    adMobInterstitials[adModel.name] = mInterstitialAd
                    return
                }

            }
        } else {
            // With no "start" model there is nothing to wait for, so every other ad loads at once.
            loadRestOfAds()
        }
    }

    /**
     * Runs through adsList once: models with a null type are skipped, banners are left for
     * loadBanner, and native models only record their unit id for later requests.
     */
    private fun loadRestOfAds() {
        adsList.forEach { adModel ->
            when (adModel.type ?: return@forEach) {
                AD_TYPE.BANNER -> {
                }
                AD_TYPE.INTERSTITIAL -> {
                    // The start interstitial was already loaded by prepareAds, so skipping it here
                    // avoids a second load.
                    if (adModel.name == "start") return@forEach
                    val mInterstitialAd = InterstitialAd(appInstance)
                    mInterstitialAd.adUnitId = adModel.id
                    mInterstitialAd.adListener = object : AdListener() {
                        // Close, failure and open go through the shared mAdListener, which finds
                        // the ad's name from currentInterstitialAd; load success reports
                        // adModel.name directly.
                        override fun onAdClosed() = mAdListener.onAdClosed()
                        override fun onAdFailedToLoad(error: LoadAdError) = mAdListener.onAdFailedToLoad(error)
                        override fun onAdOpened() = mAdListener.onAdOpened()
                        override fun onAdLoaded() {
                            mListener?.interstitialLoaded(adModel.name)
                        }
                    }
                    mInterstitialAd.loadAd(adRequest)
                    adMobInterstitials[adModel.name] = mInterstitialAd
                }
                AD_TYPE.REWARD -> {
                    // Each REWARD model replaces the previous one, so with several reward models
                    // only the last stays loaded and is used for reloads.
                    mRewardedVideoAd = RewardedAd(appInstance, adModel.id)
                    mRewardedVideoAd?.loadAd(adRequest, mAdLoadCallback)
                    currentVideoRewardUnitId = adModel.id
                }
                AD_TYPE.NATIVE -> {
                    nativeAdId = adModel.id
                }
                else -> {
                }
            }


        }
    }


    fun isVideoRewardLoaded(): Boolean {
        // Gives false both when no rewarded ad exists and when it has not finished loading.
        return mRewardedVideoAd?.isLoaded ?: false
    }

    /**
     * Returns true only when a loaded ad was shown; otherwise the callback is stored but none of
     * its methods are called.
     */
    fun showVideoReward(activity: Activity, callback: RewardListener): Boolean {
        currentCallback = callback

        if (mRewardedVideoAd?.isLoaded == true) {
            mRewardedVideoAd?.show(activity, object : RewardedAdCallback() {
                override fun onUserEarnedReward(reward: RewardItem) {
                    callback.rewardedSuccessfully()
                }

            })
            callback.rewardStarted()
            // A new RewardedAd for the same unit starts loading right after show, so the next call
            // can find one ready; its failure reaches currentCallback through mAdLoadCallback.
            mRewardedVideoAd = RewardedAd(appInstance, currentVideoRewardUnitId)
            mRewardedVideoAd?.loadAd(adRequest, mAdLoadCallback)
            return true
        }

        return false

    }


    /**
     * An unknown name counts as not loaded rather than throwing.
     */
    override fun isAdLoaded(name: String): Boolean {
        if (adMobInterstitials.containsKey(name)) {
            return adMobInterstitials[name]!!.isLoaded
        }
        return false

    }


    /**
     * A non-null listener replaces mListener for all later interstitial events; omitting it keeps
     * the current one.
     */
    fun showAd(name: String, listener: IAdsListener? = mListener): Boolean {
        if (listener != null) {
            mListener = listener
        }

        if (adMobInterstitials.containsKey(name)) {
            // Recording the chosen ad lets mAdListener find its name again when it closes or
            // opens.
            currentInterstitialAd = adMobInterstitials[name]
        } else return false
        if (currentInterstitialAd?.isLoaded == true) {
            currentInterstitialAd?.show()
            return true
        }
        return false
    }

    /**
     * Acts only on a RelativeLayout and uses the first BANNER model; with no banner model it
     * returns before the container's views are cleared.
     */
    fun loadBanner(view: View?, listener: IBannerListener? = null) {
        if (view == null) {
            return
        }
        if (view is RelativeLayout) {
            val adView = AdView(view.context)

            var adModel: AdModel? = null
            for (it in adsList) {
                if (it.type == AD_TYPE.BANNER) {
                    adView.adUnitId = it.id
                    adModel = it
                    break
                }
            }
            if (adModel == null) return

            adView.adListener = BannerAdListener(adModel, adView, this, listener)
            adView.adSize = AdSize.SMART_BANNER
            // Any earlier banner is removed, so repeat calls leave one AdView in the container.
            view.removeAllViews()
            view.addView(adView, RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
            adView.loadAd(adRequest)
        }

    }

    /**
     * The ads are collected in a list local to this call and handed over in one call once the
     * loader stops loading.
     */
    fun requestNativeAds(numberOfAds: Int = 5, callback: INativeListener) {
        val nativeAds = ArrayList<UnifiedNativeAd>()
        adLoader = AdLoader.Builder(appInstance, nativeAdId)
            .forUnifiedNativeAd { unifiedNativeAd ->
                // A native ad loaded successfully; once the ad loader has finished loading,
                // hand the collected ads to the callback.
                nativeAds.add(unifiedNativeAd)
                // adLoader is read inside the callback; it is assigned before loadAds starts, so
                // it is set by the time any ad arrives.
                if (!adLoader.isLoading) {
                    callback.onNativeAdsReady(nativeAds)
                }
            }.withAdListener(NativeAdFailedListener(callback))
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    // Methods in the NativeAdOptions.Builder class can be
                    // used here to specify individual options settings.
                    .build()
            )
            .build()

        adLoader.loadAds(adRequest, numberOfAds)
    }

    /**
     * Unlike requestNativeAds, this builds a local loader that shadows the adLoader field and asks
     * for a single ad.
     */
    fun requestNativeAd(callback: INativeListener, nativeView: View? = null) {
        val adLoader = AdLoader.Builder(appInstance, nativeAdId)
            .forUnifiedNativeAd { unifiedNativeAd ->
                // OnUnifiedNativeAdLoadedListener implementation.
                val view =
                    nativeView ?: LayoutInflater.from(appInstance).inflate(R.layout.ad_unified, null)
                // The given view or the inflated default layout must contain a UnifiedNativeAdView
                // with id ad_container, because this lookup is not checked for null.
                val adView = view.findViewById<UnifiedNativeAdView>(R.id.ad_container)
                populateUnifiedNativeAdView(unifiedNativeAd, adView)
                callback.onNativeReady(adView)
            }
            .withAdListener(
                NativeAdFailedListener(callback)
            )
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    // Methods in the NativeAdOptions.Builder class can be
                    // used here to specify individual options settings.
                    .build()
            )
            .build()

        adLoader.loadAd(adRequest)
    }

    private fun populateUnifiedNativeAdView(
        nativeAd: UnifiedNativeAd,
        adView: UnifiedNativeAdView
    ) {
        // The previously shown native ad is destroyed before the new one takes its place, so only
        // one ad populated here is kept alive at a time.
        currentNativeAd?.destroy()
        currentNativeAd = nativeAd
        // Each asset view is registered only if the layout has it, so custom layouts may leave out
        // any asset.
        val media = adView.findViewById<MediaView>(R.id.ad_media)
        if (media != null) adView.mediaView = media
        val headline = adView.findViewById<View>(R.id.ad_title)
        if (headline != null) adView.headlineView = headline
        val body = adView.findViewById<View>(R.id.ad_body)
        if (body != null) adView.bodyView = body
        val callToAction = adView.findViewById<View>(R.id.ad_call_to_action)
        if (callToAction != null) adView.callToActionView = callToAction
        val icon = adView.findViewById<View>(R.id.ad_app_icon)
        if (icon != null) adView.iconView = icon
        val price = adView.findViewById<View>(R.id.ad_price)
        if (price != null) adView.priceView = price
        val starRating = adView.findViewById<View>(R.id.ad_stars)
        if (starRating != null) adView.starRatingView = starRating
        val store = adView.findViewById<View>(R.id.ad_store)
        if (store != null) adView.storeView = store
        val advertiser = adView.findViewById<View>(R.id.ad_advertiser)
        if (advertiser != null) adView.advertiserView = advertiser


        // Fill each asset view that exists; hide it when the ad has no such asset.
        if (adView.headlineView != null) {
            (adView.headlineView as TextView).text = nativeAd.headline
        }
        if (adView.mediaView != null) {
            adView.mediaView.setMediaContent(nativeAd.mediaContent)
        }
        if (adView.bodyView != null) {
            if (nativeAd.body == null) {
                // INVISIBLE keeps the view's space in the layout when the asset is missing, so the
                // rest of the layout does not shift.
                adView.bodyView.visibility = View.INVISIBLE
            } else {
                adView.bodyView.visibility = View.VISIBLE
                (adView.bodyView as TextView).text = nativeAd.body
            }
        }
        if (adView.callToActionView != null) {
            if (nativeAd.callToAction == null) {
                adView.callToActionView.visibility = View.INVISIBLE
            } else {
                adView.callToActionView.visibility = View.VISIBLE
                (adView.callToActionView as Button).text = nativeAd.callToAction
            }
        }
        if (adView.iconView != null) {
            if (nativeAd.icon == null) {
                // The icon uses GONE instead, so a missing icon frees its space.
                adView.iconView.visibility = View.GONE
            } else {
                (adView.iconView as ImageView).setImageDrawable(
                    nativeAd.icon.drawable
                )
                adView.iconView.visibility = View.VISIBLE
            }
        }
        if (adView.priceView != null) {
            if (nativeAd.price == null) {
                adView.priceView.visibility = View.INVISIBLE
            } else {
                adView.priceView.visibility = View.VISIBLE
                (adView.priceView as TextView).text = nativeAd.price
            }
        }
        if (adView.storeView != null) {
            if (nativeAd.store == null) {
                adView.storeView.visibility = View.INVISIBLE
            } else {
                adView.storeView.visibility = View.VISIBLE
                (adView.storeView as TextView).text = nativeAd.store
            }
        }
        if (adView.starRatingView != null) {
            if (nativeAd.starRating == null) {
                adView.starRatingView.visibility = View.INVISIBLE
            } else {
                (adView.starRatingView as RatingBar).rating = nativeAd.starRating!!.toFloat()
                adView.starRatingView.visibility = View.VISIBLE
            }
        }
        if (adView.advertiserView != null) {
            if (nativeAd.advertiser == null) {
                adView.advertiserView.visibility = View.INVISIBLE
            } else {
                (adView.advertiserView as TextView).text = nativeAd.advertiser
                adView.advertiserView.visibility = View.VISIBLE
            }
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd)

        // Only ads that carry video get lifecycle callbacks; image ads skip this.
        val vc = nativeAd.videoController

        if (vc != null && vc.hasVideoContent()) {
            // The VideoController will call methods on this object when events occur in the
            // video lifecycle.
            vc.videoLifecycleCallbacks = NativeVideoLifecycleCallbacks()
        }
    }

    /**
     * Shared listener for every non-start interstitial; it maps currentInterstitialAd back to its
     * map key by identity, and reports every key if one instance is stored under several names.
     */
    var mAdListener: AdListener = object : AdListener() {


        override fun onAdClosed() {
            // Starts reloading the closed ad right away, so a later showAd on the same name can
            // find it loaded.
            currentInterstitialAd?.loadAd(adRequest)
            mListener?.let { mL ->
                currentInterstitialAd?.let { currentInt ->
                    adMobInterstitials.forEach { mp ->
                        if (mp.value == currentInt) {
                            mL.interstitialClosed(mp.key)
                        }
                    }
                }
            }

        }

        override fun onAdFailedToLoad(error: LoadAdError) {
            super.onAdFailedToLoad(error)
            // Reports the error message rather than an ad name.
            mListener?.interstitialError(error.message)
        }

        override fun onAdLoaded() {
            super.onAdLoaded()
            mListener?.let { mL ->
                currentInterstitialAd?.let { currentInt ->
                    adMobInterstitials.forEach { mp ->
                        if (mp.value == currentInt) {
                            mL.interstitialLoaded(mp.key)
                        }
                    }
                }
            }
        }

        override fun onAdOpened() {
            super.onAdOpened()
            mListener?.let { mL ->
                if (mL is IAdListenerWithAdOpen) {
                    currentInterstitialAd?.let { currentInt ->
                        adMobInterstitials.forEach { mp ->
                            if (mp.value == currentInt) {
                                mL.interstitialOpened(mp.key)
                            }
                        }
                    }

                }
            }
        }


    }

    /**
     * Used for both the first rewarded load and each reload after a show.
     */
    var mAdLoadCallback: RewardedAdLoadCallback = object : RewardedAdLoadCallback() {
        override fun onRewardedAdLoaded() {
            super.onRewardedAdLoaded()
        }

        override fun onRewardedAdFailedToLoad(error: LoadAdError) {
            super.onRewardedAdFailedToLoad(error)
            // Goes to whichever callback showVideoReward stored last; before any show it is null
            // and the failure is not reported.
            currentCallback?.rewardInterrupted()
        }
    }


}
