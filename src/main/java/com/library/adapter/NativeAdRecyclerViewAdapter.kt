/*
 * Turns the base adapter's native-ad rows into views inflated from a layout the caller supplies,
 * and fills them from UnifiedNativeAd items. Creating a row inflates the layout and lets the
 * subclass hook assign the holder's views. Those views are then registered with the
 * UnifiedNativeAdView and styled from nativeAdSettings. Binding copies the headline and
 * call-to-action text and then attaches the ad.
 */
package com.library.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.zallalin.application.basemodule.adapter.NativeAdRecyclerViewAdapterBase

open class NativeAdRecyclerViewAdapter(
    data: List<Any?>,
    private val nativeLayoutId: Int,
    nativeAdSettings: NativeAdRecyclerViewAdapterBase.NativeAdSettings
) :
    NativeAdRecyclerViewAdapterBase(data, nativeAdSettings) {

    /**
     * The hook runs before the mapping below, so any holder view it leaves null is not registered
     * with the ad view; no mapping happens at all unless adContainer is a UnifiedNativeAdView.
     */
    override fun createNativeAdItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val cardView = LayoutInflater.from(parent.context).inflate(nativeLayoutId, parent, false)
        val nativeAdHolder = NativeViewHolder(cardView)
        setupNativeAdHolder(nativeAdHolder, cardView)
        //mappedViews

        nativeAdHolder.adContainer?.let { view ->
            if (view is UnifiedNativeAdView) {

                view.setBackgroundColor(nativeAdSettings.bgdColor)

                view.headlineView = nativeAdHolder.adTitle

                view.callToActionView = nativeAdHolder.adCta

                // The media slot is registered only when the holder's view there is itself a
                // MediaView.
                nativeAdHolder.adMedia?.let {
                    if (it is MediaView) {
                        view.mediaView = it
                    }
                }
            }
        }
        nativeAdHolder.setTitleAndCtaStyle(cardView.context, nativeAdSettings)
        return nativeAdHolder
    }

    /**
     * @param nativeAdHolder The {@Link NativeViewHolder} that will be initialized
     * @param view The root {@Link View} to hold all sub views
     */
    open fun setupNativeAdHolder(nativeAdHolder: NativeViewHolder, view: View) {
        //override this function
    }

    override fun onBindNativeItemViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        super.onBindNativeItemViewHolder(viewHolder, position)
        // Every position reported as a native ad must hold a UnifiedNativeAd, or this cast throws
        // ClassCastException.
        val item = data[position] as UnifiedNativeAd
        val nativeAdHolder = viewHolder as NativeViewHolder
        nativeAdHolder.adCta?.let { cta -> cta.text = item.callToAction }
        nativeAdHolder.adTitle?.let { title -> title.text = item.headline }

        nativeAdHolder.adContainer?.let { adCon ->
            if (adCon is UnifiedNativeAdView) {
                // Attaching the ad lets the SDK use the headline, call-to-action and media views
                // registered when the holder was created.
                adCon.setNativeAd(item)
            }
        }
    }
}
