/*
 * The four ad kinds an AdModel can be tagged with.
 */
package com.zallalin.application.basemodule.data

enum class AD_TYPE {
    BANNER, INTERSTITIAL, REWARD, NATIVE
}
