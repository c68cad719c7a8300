/*
 * Tells the INativeListener that no native ad is ready whenever loading fails, and ignores the
 * error code.
 */
package com.library.ads

import com.google.android.gms.ads.AdListener
import com.zallalin.application.basemodule.ads.INativeListener

class NativeAdFailedListener internal constructor(private val callback: INativeListener) : AdListener() {
    override fun onAdFailedToLoad(errorCode: Int) {
        callback.onNativeNotReady()
    }
}
