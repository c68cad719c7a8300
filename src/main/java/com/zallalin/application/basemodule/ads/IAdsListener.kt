/*
 * Callbacks for an interstitial ad loading, failing and closing, keyed by name.
 */
package com.zallalin.application.basemodule.ads

interface IAdsListener {
    fun interstitialLoaded(name: String)
    fun interstitialError(error: String)
    fun interstitialClosed(name: String)
}
