/*
 * Callbacks that report a banner ad loading by name, or its error message.
 */
package com.zallalin.application.basemodule.ads

interface IBannerListener {
    fun bannerError(error: String)
    fun bannerLoaded(name: String)
}
