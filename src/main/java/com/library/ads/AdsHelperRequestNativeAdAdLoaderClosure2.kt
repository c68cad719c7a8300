package com.library.ads

import com.google.android.gms.ads.AdListener
import com.zallalin.application.basemodule.ads.INativeListener

class AdsHelperRequestNativeAdAdLoaderClosure2 internal constructor(private val callback: INativeListener) : AdListener() {
    override fun onAdFailedToLoad(errorCode: Int) {
        callback.onNativeNotReady()
    }
}
