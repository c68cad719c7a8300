/*
 * Implements every listener interface of the ad library so that tests can compare callbacks as
 * plain strings in the order they arrive. Each callback goes through hear, which appends one
 * string to events and logs it under the AdsExample tag. Native callbacks also keep their payloads
 * for the test to inspect. idle lets Robolectric run the main-looper tasks that fall due within
 * the given time, so callbacks posted there appear only after it runs.
 */
package com.library

import android.os.Looper
import android.util.Log
import android.view.View
import com.zallalin.application.basemodule.ads.IAdListenerWithAdOpen
import com.zallalin.application.basemodule.ads.IBannerListener
import com.zallalin.application.basemodule.ads.INativeListener
import com.zallalin.application.basemodule.ads.RewardListener
import com.zallalin.application.basemodule.utils.LoaderBase
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Hears every listener of the library and writes down (and logs) what each callback receives, in order. */
class Recorder : IAdListenerWithAdOpen, IBannerListener, INativeListener, RewardListener,
    LoaderBase.IPublicLoaderListener {
    /**
     * Strings such as "loaded start" or "native ads 2": the leading words name the callback and
     * the rest is its argument.
     */
    val events = mutableListOf<String>()
    val nativeViews = mutableListOf<View>()
    /**
     * Each onNativeAdsReady replaces this list rather than appending to it; until one arrives the
     * list is empty, so indexing it throws.
     */
    var nativeAds: List<Any> = emptyList()

    private fun hear(event: String) {
        events += event
        Log.i("AdsExample", event)
    }

    override fun interstitialLoaded(name: String) = hear("loaded $name")
    override fun interstitialError(error: String) = hear("error $error")
    override fun interstitialClosed(name: String) = hear("closed $name")
    override fun interstitialOpened(name: String) = hear("opened $name")
    override fun bannerError(error: String) = hear("banner error $error")
    override fun bannerLoaded(name: String) = hear("banner loaded $name")
    override fun onNativeReady(nativeView: View) = hear("native ready").also { nativeViews += nativeView }
    override fun onNativeNotReady() = hear("native not ready")
    override fun onNativeAdsReady(nativeAds: List<Any>) = hear("native ads ${nativeAds.size}").also { this.nativeAds = nativeAds }
    override fun rewardLoaded() = hear("reward loaded")
    override fun rewardStarted() = hear("reward started")
    override fun rewardInterrupted() = hear("reward interrupted")
    override fun rewardedSuccessfully() = hear("rewarded")
    override fun onLoaderFinished() = hear("loader finished")
}

/** Runs what is due on the main looper, after its clock has moved on by the given time. */
fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
