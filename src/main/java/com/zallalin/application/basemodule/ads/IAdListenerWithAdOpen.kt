/*
 * Listener contract that adds an interstitial-opened callback to the base ad events.
 */
package com.zallalin.application.basemodule.ads

interface IAdListenerWithAdOpen: IAdsListener {
    fun interstitialOpened(name: String)
}
