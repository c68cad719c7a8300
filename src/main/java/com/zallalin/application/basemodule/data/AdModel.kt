/*
 * Pairs an ad id with a name and a nullable type that defaults to INTERSTITIAL.
 */
package com.zallalin.application.basemodule.data

data class AdModel(val id: String,
                   val name: String,
                   val type: AD_TYPE? = AD_TYPE.INTERSTITIAL)
