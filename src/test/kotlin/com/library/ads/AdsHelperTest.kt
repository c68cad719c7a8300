/*
 * Tests AdsHelper against the stub SDK, whose loads end in main-looper posts: a unit id of one
 * space fails, and any other id loads. setUp empties the static native-ad list and starts a fresh
 * singleton, which tearDown destroys. Each test prepares ad models, calls idle so that the loads
 * finish, and then checks the helper's state and the callbacks the recorder heard, in order. The
 * tests cover the start-ad order, showing and reloading an interstitial, banners, single and
 * batched native ads, and rewarded video.
 */
package com.library.ads

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.library.Recorder
import com.library.idle
import com.zallalin.application.basemodule.data.AD_TYPE
import com.zallalin.application.basemodule.data.AdModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdsHelperTest {
    private val recorder = Recorder()
    private lateinit var ads: AdsHelper

    @Before
    fun setUp() {
        AdLoader.NATIVE_ADS.clear()
        ads = AdsHelper.getInstance()
        ads.init(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() = AdsHelper.destroy()

    @Test
    fun theStartAdLoadsFirstThenTheRest() {
        // mStartListener hears only the start ad, so the later loads of next and reward add no
        // event.
        ads.mStartListener = recorder
        ads.prepareAds(arrayListOf(AdModel("unit-start", "start"), AdModel("unit-next", "next"),
            AdModel("unit-reward", "reward", AD_TYPE.REWARD), AdModel("unit-native", "native", AD_TYPE.NATIVE)))
        // Before any load has finished, nativeAdId still holds this value; it becomes the prepared
        // native unit only after idle.
        assertEquals("ca-app-pub-3940256099942544/2247696110", ads.nativeAdId)

        idle()
        assertEquals(listOf("loaded start"), recorder.events)
        assertTrue(ads.isAdLoaded("start"))
        assertTrue(ads.isAdLoaded("next"))
        assertTrue(ads.isVideoRewardLoaded())
        assertEquals("unit-native", ads.nativeAdId)

        // destroy drops the singleton, so getInstance afterwards builds a new helper.
        AdsHelper.destroy()
        assertNotSame(ads, AdsHelper.getInstance())
    }

    @Test
    fun aStartAdThatFailsIsToldAndTheRestStillLoad() {
        ads.mStartListener = recorder
        // interstitialError receives the ad's name, start, rather than the SDK's message, so the
        // event reads "error start".
        ads.prepareAds(arrayListOf(AdModel(" ", "start"), AdModel("unit-next", "next")))
        idle()
        assertEquals(listOf("error start"), recorder.events)
        assertFalse(ads.isAdLoaded("start"))
        assertTrue(ads.isAdLoaded("next"))
    }

    private fun prepare(vararg models: AdModel) {
        ads.prepareAds(arrayListOf(*models))
        idle()
    }

    @Test
    fun showAdShowsALoadedInterstitialThatThenLoadsAgain() {
        ads.prepareAds(arrayListOf(AdModel("unit-next", "next"), AdModel("unit-other", "other")))
        // showAd returns false while the ad is still loading, yet the listener passed here hears
        // the later loads of both next and other.
        assertFalse(ads.showAd("next", recorder))
        idle()
        assertEquals(listOf("loaded next", "loaded other"), recorder.events)
        assertTrue(ads.isAdLoaded("next"))
        assertTrue(ads.showAd("next", recorder))
        idle()
        // Showing consumes the interstitial, so after it closes the helper loads it again and
        // reports loaded next a second time.
        assertEquals(listOf("loaded next", "loaded other", "opened next", "closed next", "loaded next"), recorder.events)
        assertTrue(ads.isAdLoaded("next"))
    }

    @Test
    fun showAdOfAnAdNotLoadedReturnsFalse() {
        prepare(AdModel(" ", "next"))
        assertFalse(ads.isAdLoaded("next"))
        assertFalse(ads.showAd("next", recorder))
        // A name that was never prepared also returns false and reports nothing.
        assertFalse(ads.showAd("unknown", recorder))
        idle()
        assertEquals(emptyList<String>(), recorder.events)
    }

    @Test
    fun loadBannerPutsTheBannerUnitIntoTheLayout() {
        prepare(AdModel("unit-banner", "bottom", AD_TYPE.BANNER))
        val layout = RelativeLayout(RuntimeEnvironment.getApplication())
        layout.addView(TextView(layout.context))
        ads.loadBanner(layout, recorder)
        idle()
        assertEquals(1, layout.childCount)
        // loadBanner replaced the existing TextView with one AdView that uses the banner model's
        // unit id; bannerLoaded receives the model's name, bottom.
        assertEquals("unit-banner", (layout.getChildAt(0) as AdView).adUnitId)
        assertEquals(listOf("banner loaded bottom"), recorder.events)
    }

    @Test
    fun loadBannerWithoutABannerModelLeavesTheViewsAlone() {
        prepare(AdModel("unit-next", "next"))
        val frame = FrameLayout(RuntimeEnvironment.getApplication())
        val layout = RelativeLayout(frame.context).apply { addView(TextView(context)) }
        ads.loadBanner(frame, recorder)
        // A null layout is accepted and does nothing.
        ads.loadBanner(null, recorder)
        ads.loadBanner(layout, recorder)
        idle()
        assertEquals(0, frame.childCount)
        // With no banner model, neither the FrameLayout nor the RelativeLayout is changed.
        assertTrue(layout.getChildAt(0) is TextView)
        assertEquals(emptyList<String>(), recorder.events)
    }

    @Test
    fun requestNativeAdFillsTheUnifiedLayoutAndHidesAbsentAssets() {
        // Only the headline, call to action, price and rating are given, as the checks below show;
        // the other assets are null.
        val ad = UnifiedNativeAd("Headline", null, "Install", null, "Free", null, 4.5, null)
        AdLoader.NATIVE_ADS += ad
        prepare(AdModel("unit-native", "native", AD_TYPE.NATIVE))
        ads.requestNativeAd(recorder)
        idle()
        assertEquals(listOf("native ready"), recorder.events)
        val view = recorder.nativeViews.single() as UnifiedNativeAdView
        assertEquals(R.id.ad_container, view.id)
        assertEquals("Headline", (view.headlineView as TextView).text)
        assertEquals("Install", (view.callToActionView as Button).text)
        assertEquals("Free", (view.priceView as TextView).text)
        assertEquals(4.5f, (view.starRatingView as RatingBar).rating)
        assertSame(ad.mediaContent, view.mediaView.mediaContent)
        for (absent in listOf(view.bodyView, view.storeView, view.advertiserView)) {
            assertEquals(View.INVISIBLE, absent.visibility)
        }
        // Absent text assets stay in the layout as INVISIBLE, while a missing icon is GONE.
        assertEquals(View.GONE, view.iconView.visibility)
        assertSame(ad, view.nativeAd)
    }

    @Test
    fun requestNativeAdsHandsAllTheAdsOnce() {
        val ads2 = listOf(UnifiedNativeAd("One", null, null, null, null, null, null, null),
            UnifiedNativeAd("Two", null, null, null, null, null, null, null))
        AdLoader.NATIVE_ADS += ads2
        prepare(AdModel("unit-native", "native", AD_TYPE.NATIVE))
        // The stub AdLoader delivers the two held ads one at a time, and 5 only caps the count,
        // yet the listener hears a single onNativeAdsReady with both ads.
        ads.requestNativeAds(5, recorder)
        idle()
        assertEquals(listOf("native ads 2"), recorder.events)
        assertEquals(ads2, recorder.nativeAds)
    }

    @Test
    fun aFailedNativeLoadTellsNativeNotReady() {
        AdLoader.NATIVE_ADS += UnifiedNativeAd("One", null, null, null, null, null, null, null)
        prepare(AdModel(" ", "native", AD_TYPE.NATIVE))
        ads.requestNativeAd(recorder)
        ads.requestNativeAds(2, recorder)
        idle()
        // A failed native load gives each request its own onNativeNotReady.
        assertEquals(listOf("native not ready", "native not ready"), recorder.events)
    }

    @Test
    fun showVideoRewardStartsALoadedVideoAndRewardsIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        prepare(AdModel("unit-reward", "reward", AD_TYPE.REWARD))
        assertTrue(ads.isVideoRewardLoaded())
        assertTrue(ads.showVideoReward(activity, recorder))
        idle()
        assertEquals(listOf("reward started", "rewarded"), recorder.events)
        // After the reward the video is loaded again, so a second show also starts and rewards.
        assertTrue(ads.isVideoRewardLoaded())
        assertTrue(ads.showVideoReward(activity, recorder))
        idle()
        assertEquals(listOf("reward started", "rewarded", "reward started", "rewarded"), recorder.events)
    }

    @Test
    fun aVideoNotLoadedIsNotShownAndItsFailedLoadInterruptsTheCallback() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ads.prepareAds(arrayListOf(AdModel(" ", "reward", AD_TYPE.REWARD)))
        // showVideoReward returns false while the load is pending and calls nothing at once; the
        // later failure reaches the listener given here as rewardInterrupted.
        assertFalse(ads.showVideoReward(activity, recorder))
        assertEquals(emptyList<String>(), recorder.events)
        idle()
        assertEquals(listOf("reward interrupted"), recorder.events)
    }
}
