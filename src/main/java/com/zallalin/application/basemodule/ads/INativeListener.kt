/*
 * Callbacks for a ready native ad view, no ad being ready, or raw ad objects.
 */
package com.zallalin.application.basemodule.ads

import android.view.View

interface INativeListener {
    fun onNativeReady(nativeView: View)
    fun onNativeNotReady()
    fun onNativeAdsReady(nativeAds: List<Any>)
}
