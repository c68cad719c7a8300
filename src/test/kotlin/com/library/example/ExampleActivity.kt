/*
 * Runs the library the way an app would. onCreate fills the static native-ad list with two ads,
 * prepares start, banner, reward and native units, and shows a LoaderHelper splash over the root
 * for 3000 ms. Only when the loader finishes does showAds add a banner, one native ad view and a
 * RecyclerView with ads at rows 1 and 4 to a vertical column. Every callback also reaches the
 * recorder, and the native listeners delegate to it everything they do not override.
 */
package com.library.example

import android.app.Activity
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.library.Recorder
import com.library.adapter.NativeAdRecyclerViewAdapter
import com.library.ads.AdsHelper
import com.library.ads.R
import com.library.utils.LoaderHelper
import com.zallalin.application.basemodule.adapter.NativeAdRecyclerViewAdapterBase
import com.zallalin.application.basemodule.ads.INativeListener
import com.zallalin.application.basemodule.data.AD_TYPE
import com.zallalin.application.basemodule.data.AdModel
import com.zallalin.application.basemodule.utils.LoaderBase

/** The library as an app uses it: the splash over the start ad, then a banner, a native ad and a list with ads. */
class ExampleActivity : Activity() {
    private val recorder = Recorder()
    private lateinit var content: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = FrameLayout(this)
        content = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        root.addView(content)
        setContentView(root)

        // What the stand-in ad network serves.
        AdLoader.NATIVE_ADS.clear()
        // requestNativeAds(2) below indexes nativeAds[0] and nativeAds[1], so at least two ads
        // must be held here.
        AdLoader.NATIVE_ADS += listOf(
            UnifiedNativeAd("Tide Tables", "High and low water", "Install", null, "Free", "Play", 4.5, "Harbour Apps"),
            UnifiedNativeAd("Chess Clock", null, "Open", null, null, null, null, null))

        AdsHelper.getInstance().init(application)
        AdsHelper.getInstance().prepareAds(arrayListOf(AdModel("unit-start", "start"),
            AdModel("unit-banner", "banner", AD_TYPE.BANNER), AdModel("unit-reward", "reward", AD_TYPE.REWARD),
            AdModel("unit-native", "native", AD_TYPE.NATIVE)))
        // The name is relative, so the image is looked up next to this class, under
        // com/library/example on the resource path.
        val image = BitmapFactory.decodeStream(javaClass.getResourceAsStream("splash.png"))
        // The loader tests show the loader ending early once the start ad has been shown and
        // closed, or otherwise after the full 3000 ms.
        LoaderHelper(this, root, image, 3000L, LoaderBase.ProgressType.MIX, object : LoaderBase.IPublicLoaderListener {
            override fun onLoaderFinished() {
                recorder.onLoaderFinished()
                // The banner and native requests start only after the splash has gone.
                showAds()
            }
        }).showLoader()
    }

    private fun showAds() {
        val banner = RelativeLayout(this)
        content.addView(banner)
        AdsHelper.getInstance().loadBanner(banner, recorder)

        // Delegation forwards onNativeNotReady and the other callbacks to the recorder unchanged;
        // this override still records first and then adds the view to the column.
        AdsHelper.getInstance().requestNativeAd(object : INativeListener by recorder {
            override fun onNativeReady(nativeView: View) {
                recorder.onNativeReady(nativeView)
                Log.i("AdsExample", "native ad: " + (nativeView as UnifiedNativeAdView).nativeAd.headline)
                content.addView(nativeView)
            }
        })

        AdsHelper.getInstance().requestNativeAds(2, object : INativeListener by recorder {
            override fun onNativeAdsReady(nativeAds: List<Any>) {
                recorder.onNativeAdsReady(nativeAds)
                // Rows 0 and 2 are plain text, 1 and 4 are ads, and 3 is an EmptyItem with its own
                // view type; the positions registered below must match where the ads sit.
                val data = listOf("Item 1", nativeAds[0], "Item 2", NativeAdRecyclerViewAdapterBase.EmptyItem(), nativeAds[1])
                val adapter = ExampleAdapter(data).apply {
                    addNativeAdPosition(1)
                    addNativeAdPosition(4)
                }
                content.addView(RecyclerView(this@ExampleActivity).apply {
                    layoutManager = LinearLayoutManager(this@ExampleActivity)
                    this.adapter = adapter
                })
            }
        })
    }

    /**
     * setupNativeAdHolder maps views of the ad_unified layout onto the holder, and the base class
     * then fills them using the default NativeAdSettings.
     */
    private class ExampleAdapter(data: List<Any?>) :
        NativeAdRecyclerViewAdapter(data, R.layout.ad_unified, NativeAdRecyclerViewAdapterBase.NativeAdSettings()) {
        override fun setupNativeAdHolder(nativeAdHolder: NativeViewHolder, view: View) {
            nativeAdHolder.adContainer = view.findViewById(R.id.ad_container)
            nativeAdHolder.adMedia = view.findViewById(R.id.ad_media)
            nativeAdHolder.adTitle = view.findViewById(R.id.ad_title)
            nativeAdHolder.adCta = view.findViewById(R.id.ad_call_to_action)
        }

        override fun onBindItemViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            // Plain rows only log their position and item; nothing is written into the row's view.
            Log.i("AdsExample", "row $position: ${data[position]}")
        }

        override fun onBindNativeItemViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            // The base binding runs first, so the title logged is the one bound for this row.
            super.onBindNativeItemViewHolder(viewHolder, position)
            Log.i("AdsExample", "row $position: ad " + (viewHolder as NativeViewHolder).adTitle?.text)
        }
    }
}
