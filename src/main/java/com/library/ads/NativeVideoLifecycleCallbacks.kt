/*
 * Video lifecycle callbacks for native ads that add nothing to the SDK's default end-of-video
 * handling.
 */
package com.library.ads

import com.google.android.gms.ads.VideoController

class NativeVideoLifecycleCallbacks internal constructor() : VideoController.VideoLifecycleCallbacks() {
    override fun onVideoEnd() {
        super.onVideoEnd()
    }
}
