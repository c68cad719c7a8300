package com.library.ads

import com.google.android.gms.ads.VideoController

class AdsHelperPopulateUnifiedNativeAdViewClosure10 internal constructor() : VideoController.VideoLifecycleCallbacks() {
    override fun onVideoEnd() {
        super.onVideoEnd()
    }
}
