/*
 * Base for ad providers: init stores the Application, prepareAds replaces the held AdModel list
 * with the one passed in, and each subclass reports whether an ad is loaded by name.
 */
package com.zallalin.application.basemodule.utils

import android.app.Application
import com.zallalin.application.basemodule.ads.IAdsListener
import com.zallalin.application.basemodule.data.AdModel

abstract class AdsBase {
    protected lateinit var appInstance: Application
    protected var mListener: IAdsListener? = null
    var mStartListener: IAdsListener? = null
    protected val adsList = ArrayList<AdModel>()

    abstract fun isAdLoaded(name: String): Boolean

    open fun init(application: Application) {
        this.appInstance = application
    }

    open fun prepareAds(aL: ArrayList<AdModel>) {
        adsList.clear()
        adsList.addAll(aL)
    }
}
