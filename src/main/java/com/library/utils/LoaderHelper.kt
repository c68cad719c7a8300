/*
 * Ties the base loading screen to the "start" interstitial held by the AdsHelper singleton. While
 * the loader is shown, its IAdsListener is that singleton's start listener, so the ad loading or
 * closing ends the loader. A one-second check catches an ad that had already loaded. When the base
 * loader reports it has finished, the ad is shown if possible, and otherwise the loader closes.
 */
package com.library.utils

import android.app.Activity
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.library.ads.AdsHelper
import com.zallalin.application.basemodule.ads.IAdsListener
import com.zallalin.application.basemodule.utils.LoaderBase

class LoaderHelper(
    activity: Activity,
    rootLayout: ViewGroup,
    image: Bitmap,
    duration: Long = 10000L,
    progressType: LoaderBase.ProgressType = LoaderBase.ProgressType.MIX,
    mL: LoaderBase.IPublicLoaderListener? = null
) : LoaderBase(
    activity,
    rootLayout,
    image,
    duration,
    progressType,
    mL
), LoaderBase.ILoaderListener {
    /**
     * The delayed check clears this flag, so a later load callback does not call
     * finishLoader(this) again.
     */
    private var showAd: Boolean = true
    override fun showLoader() {
        super.showLoader()
        AdsHelper.getInstance().mStartListener = listener
        // If the start ad is already loaded, finish right away instead of waiting for the listener
        Handler(Looper.getMainLooper()).postDelayed({
            if (AdsHelper.getInstance().isAdLoaded("start")) {
                showAd = false
                finishLoader(this)
            }
        }, 1000)
    }

    override fun finishLoader() {
        // The registration is cleared first so that no further ad callbacks reach this loader once
        // it is closing.
        AdsHelper.getInstance().mStartListener = null
        super.finishLoader()
        mPublicListener?.onLoaderFinished()
    }

    val listener: IAdsListener = object : IAdsListener {
        override fun interstitialLoaded(name: String) {
            if (showAd) {
                finishLoader(this@LoaderHelper)
            }
        }

        override fun interstitialClosed(name: String) {
            finishLoader()
        }

        override fun interstitialError(error: String) {

        }
    }

    override fun onLoaderFinished() {
        if (AdsHelper.getInstance().isAdLoaded("start")) {
            // If the ad does show, closing is left to interstitialClosed.
            if (!AdsHelper.getInstance().showAd("start")) {
                finishLoader()
            }
        } else {
            finishLoader()
        }
    }
}
