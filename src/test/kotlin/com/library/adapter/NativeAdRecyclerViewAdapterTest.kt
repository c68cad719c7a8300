/*
 * Checks the native-ad list adapter on a five-row list whose rows 1 and 4 hold ads.
 * adapterOfItemsAndAds fills the static ad list, lets AdsHelper request two ads, and waits for the
 * main looper. It then builds the adapter from the ads handed to the recorder and registers the ad
 * positions. One test lays the list out in an activity and checks how an ad row is styled and
 * bound; the other checks which view type each position gets. AdsHelper is a singleton, so each
 * test destroys it afterwards.
 */
package com.library.adapter

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.library.Recorder
import com.library.ads.AdsHelper
import com.library.ads.R
import com.library.idle
import com.zallalin.application.basemodule.adapter.NativeAdRecyclerViewAdapterBase.EmptyItem
import com.zallalin.application.basemodule.adapter.NativeAdRecyclerViewAdapterBase.NativeAdSettings
import com.zallalin.application.basemodule.adapter.NativeAdRecyclerViewAdapterBase.NativeViewHolder
import com.zallalin.application.basemodule.data.AD_TYPE
import com.zallalin.application.basemodule.data.AdModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NativeAdRecyclerViewAdapterTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val settings = NativeAdSettings(bgdColor = Color.GREEN, titleColor = Color.BLUE,
        ctaTextColor = Color.YELLOW, ctaBgdColor = Color.RED, ctaStrokeColor = Color.CYAN)

    /** The list an app builds: items, an EmptyItem, and the ads that requestNativeAds hands out. */
    private fun adapterOfItemsAndAds(): NativeAdRecyclerViewAdapter {
        // NATIVE_ADS is static and outlives each test, so it is emptied before the two ads are
        // added; requestNativeAds(2) then hands out exactly these two.
        AdLoader.NATIVE_ADS.clear()
        AdLoader.NATIVE_ADS += listOf(UnifiedNativeAd("First ad", null, "Install", null, null, null, null, null),
            UnifiedNativeAd("Second ad", null, "Open", null, null, null, null, null))
        val recorder = Recorder()
        AdsHelper.getInstance().init(activity.application)
        AdsHelper.getInstance().prepareAds(arrayListOf(AdModel("unit-native", "native", AD_TYPE.NATIVE)))
        AdsHelper.getInstance().requestNativeAds(2, recorder)
        // The ads arrive through a main-looper post, so recorder.nativeAds stays empty until this
        // idle runs.
        idle()
        val data = listOf("item", recorder.nativeAds[0], EmptyItem(), "item", recorder.nativeAds[1])
        return object : NativeAdRecyclerViewAdapter(data, R.layout.ad_unified, settings) {
            override fun setupNativeAdHolder(nativeAdHolder: NativeViewHolder, view: View) {
                nativeAdHolder.adContainer = view.findViewById(R.id.ad_container)
                nativeAdHolder.adMedia = view.findViewById(R.id.ad_media)
                nativeAdHolder.adTitle = view.findViewById(R.id.ad_title)
                nativeAdHolder.adCta = view.findViewById(R.id.ad_call_to_action)
            }
        }.apply {
            // Ad rows are chosen by registered position, not by the item's type, so these two
            // positions must match where the ads sit in data.
            addNativeAdPosition(1)
            addNativeAdPosition(4)
        }
    }

    @After
    fun tearDown() = AdsHelper.destroy()

    @Test
    fun adRowsShowTheAdInTheSettingsStyle() {
        val adapter = adapterOfItemsAndAds()
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        activity.setContentView(list)
        // Lets the layout pass run, so that the row at position 4 exists and has a width.
        idle()

        val holder = list.findViewHolderForAdapterPosition(4) as NativeViewHolder
        assertEquals(list.width, holder.itemView.width)
        assertEquals("Second ad", holder.adTitle!!.text)
        assertEquals("Open", holder.adCta!!.text)
        assertEquals(Color.BLUE, holder.adTitle!!.currentTextColor)
        assertEquals(Color.YELLOW, holder.adCta!!.currentTextColor)
        val ctaBackground = holder.adCta!!.background as GradientDrawable
        assertEquals(Color.RED, ctaBackground.color!!.defaultColor)
        assertEquals(Color.CYAN, shadowOf(ctaBackground).strokeColor)
        // The stroke width is held in whole pixels, so it is compared to 3 dp within one pixel;
        // the corner radius of 5 dp is compared exactly.
        assertEquals(3 * activity.resources.displayMetrics.density, shadowOf(ctaBackground).strokeWidth.toFloat(), 1f)
        assertEquals(5 * activity.resources.displayMetrics.density, ctaBackground.cornerRadii!![0])
        val container = holder.adContainer as UnifiedNativeAdView
        assertEquals(Color.GREEN, (container.background as ColorDrawable).color)
        assertSame(holder.adTitle, container.headlineView)
        assertSame(holder.adCta, container.callToActionView)
        assertSame(holder.adMedia, container.mediaView)
        assertSame(adapter.data[4], container.nativeAd)
    }

    @Test
    fun viewTypesFollowTheNativePositionsAndEmptyItems() {
        val adapter = adapterOfItemsAndAds()
        // Position 2 holds an EmptyItem and gets type 2, the registered ad positions 1 and 4 get
        // type 1, and the other rows get 0.
        assertEquals(listOf(0, 1, 2, 0, 1), (0..4).map { adapter.getItemViewType(it) })
        adapter.removeNativeAdPosition(4)
        adapter.addNativeAdPosition(2)
        // After the ad position moves from 4 to 2, row 2 gets type 1 although it holds an
        // EmptyItem, and row 4 gets type 0 although it holds an ad: a registered position wins
        // over the item.
        assertEquals(listOf(0, 1, 1, 0, 0), (0..4).map { adapter.getItemViewType(it) })
    }
}
