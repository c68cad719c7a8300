/*
 * Tests the splash loader over a RelativeLayout that is the activity's content, with a single
 * start interstitial prepared. showLoader shows a 3000 ms loader, and the tests then move the
 * main-looper clock and watch the progress, the root's children and the recorder. With a start ad
 * that loads, the loader ends early when the ad closes; with a failing one it runs the full
 * duration.
 */
package com.library.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.RelativeLayout
import com.library.Recorder
import com.library.ads.AdsHelper
import com.library.idle
import com.zallalin.application.basemodule.data.AdModel
import com.zallalin.application.basemodule.utils.LoaderBase.ProgressType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
class LoaderHelperTest {
    private val recorder = Recorder()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val root = RelativeLayout(activity).also { activity.setContentView(it) }
    private val image = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)

    init {
        // Frames run only as the test moves the clock on, so that the progress can be seen counting up.
        ShadowChoreographer.setPaused(true)
    }

    private fun showLoader(startUnitId: String, progressType: ProgressType): LoaderHelper {
        AdsHelper.getInstance().init(activity.application)
        AdsHelper.getInstance().prepareAds(arrayListOf(AdModel(startUnitId, "start")))
        // The recorder is only the loader's listener here, not AdsHelper's, so start-ad loads and
        // failures add no events.
        return LoaderHelper(activity, root, image, 3000L, progressType, recorder).also { it.showLoader() }
    }

    @After
    fun tearDown() = AdsHelper.destroy()

    @Test
    fun theLoaderRunsToTheLoadedStartAdAndFinishesWhenItCloses() {
        val loader = showLoader("unit-start", ProgressType.HORIZONTAL_BAR)
        assertSame(loader.loaderView, root.getChildAt(0))
        assertEquals(MATCH_PARENT, loader.loaderView.layoutParams.height)
        assertSame(image, (loader.splashBgd.drawable as BitmapDrawable).bitmap)
        assertEquals(View.INVISIBLE, loader.progressText.visibility)
        assertEquals(View.VISIBLE, loader.progressBar.visibility)

        idle(100)
        idle(200)
        // At 300 ms the bar is part of the way along and the loader is still shown.
        assertTrue(loader.progressBar.progress in 1..99)
        assertEquals(1, root.childCount)
        idle(400)
        assertEquals(100, loader.progressBar.progress)
        // At 700 ms in all, well short of 3000, the start ad has been shown and closed, so it is
        // no longer loaded, the loader view is gone and the finish has been heard.
        assertFalse(AdsHelper.getInstance().isAdLoaded("start"))
        assertEquals(0, root.childCount)
        assertEquals(listOf("loader finished"), recorder.events)
        // The duration running out later does not finish a second time.
        idle(5000)
        assertEquals(listOf("loader finished"), recorder.events)
    }

    @Test
    fun withNoStartAdTheLoaderCountsUpAndFinishesWhenTheDurationEnds() {
        val loader = showLoader(" ", ProgressType.NUMBER)
        assertEquals(View.INVISIBLE, loader.progressBar.visibility)
        idle(100)
        idle(1500)
        // At 1600 ms the text shows a number from 1 to 99, then a space and the percent sign.
        assertTrue(loader.progressText.text.matches(Regex("[1-9][0-9]? %")))
        assertEquals(1, root.childCount)
        assertEquals(emptyList<String>(), recorder.events)
        // 3200 ms in all passes the 3000 ms duration, so the text reaches 100 % and the loader
        // finishes.
        idle(1600)
        assertEquals("100 %", loader.progressText.text)
        assertEquals(0, root.childCount)
        assertEquals(listOf("loader finished"), recorder.events)
    }
}
