package com.library.ads

import com.google.android.gms.ads.AdLoader
import com.library.Recorder
import com.library.idle
import com.zallalin.application.basemodule.data.AD_TYPE
import com.zallalin.application.basemodule.data.AdModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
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
        ads.mStartListener = recorder
        ads.prepareAds(arrayListOf(AdModel("unit-start", "start"), AdModel("unit-next", "next"),
            AdModel("unit-reward", "reward", AD_TYPE.REWARD), AdModel("unit-native", "native", AD_TYPE.NATIVE)))
        assertEquals("ca-app-pub-3940256099942544/2247696110", ads.nativeAdId)

        idle()
        assertEquals(listOf("loaded start"), recorder.events)
        assertTrue(ads.isAdLoaded("start"))
        assertTrue(ads.isAdLoaded("next"))
        assertTrue(ads.isVideoRewardLoaded())
        assertEquals("unit-native", ads.nativeAdId)

        AdsHelper.destroy()
        assertNotSame(ads, AdsHelper.getInstance())
    }

    @Test
    fun aStartAdThatFailsIsToldAndTheRestStillLoad() {
        ads.mStartListener = recorder
        ads.prepareAds(arrayListOf(AdModel(" ", "start"), AdModel("unit-next", "next")))
        idle()
        assertEquals(listOf("error start"), recorder.events)
        assertFalse(ads.isAdLoaded("start"))
        assertTrue(ads.isAdLoaded("next"))
    }
}
