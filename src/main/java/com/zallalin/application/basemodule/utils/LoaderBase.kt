/*
 * Shows a splash overlay with a background bitmap and a progress indicator that an animator drives
 * from 0 to 100 percent over duration milliseconds. The constructor inflates the view, and
 * showLoader attaches it and starts the animation. When the animation reaches 100, finishLoader()
 * runs and detaches the view. The animator field is shared state: finishLoader(l) swaps it for a
 * short 500 ms run from the current progress to 100 that reports to the given listener instead.
 */
package com.zallalin.application.basemodule.utils

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Bitmap
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.zallalin.application.basemodule.R

public abstract class LoaderBase(public val activity: Activity,
                                 public val rootLayout: ViewGroup,
                                 public val image: Bitmap,
                                 public val duration: Long = 10000,
                                 public val progressType: ProgressType = ProgressType.MIX,
                                 public val mPublicListener: IPublicLoaderListener? = null) {


    lateinit var loaderView: View
    lateinit var splashBgd: ImageView
    lateinit var progressText: TextView
    lateinit var progressBar: ProgressBar
    var animator = ValueAnimator.ofInt(0, 100)


    /**
     * The layout is inflated with rootLayout as parent only for its layout params, so the view
     * stays detached until showLoader adds it.
     */
    init {
        loaderView = LayoutInflater.from(activity).inflate(R.layout.item_splash, rootLayout, false)
        splashBgd = loaderView.findViewById(R.id.splashBgd)
        progressText = loaderView.findViewById(R.id.progressText)
        progressBar = loaderView.findViewById(R.id.progressBar)
    }


    /**
     * Both animators share this listener. It casts to Int because each animator is built with
     * ofInt, and a value of 37 shows as 37 % in the text.
     */
    val updateListener = ValueAnimator.AnimatorUpdateListener { animation ->
        val value = animation?.animatedValue as Int
        progressBar.progress = value
        progressText.text = "" + value + " %"
        progressBar.invalidate()
        Log.i("PROGRESS", "$value %")
    }

    open fun showLoader() {
        rootLayout.addView(loaderView)
        splashBgd.setImageBitmap(image)
        // HORIZONTAL_BAR hides the text, NUMBER hides the bar, and MIX keeps both visible.
        when (progressType) {
            ProgressType.HORIZONTAL_BAR -> {
                progressText.visibility = View.INVISIBLE
            }
            ProgressType.NUMBER -> {
                progressBar.visibility = View.INVISIBLE
            }
            ProgressType.MIX -> {
            }
        }

        animator.duration = duration
        animator.addUpdateListener(updateListener)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(p0: Animator?) {
            }

            // When the animation ends naturally after duration ms, the loader closes.
            override fun onAnimationEnd(p0: Animator?) {
                finishLoader()
            }

            override fun onAnimationCancel(p0: Animator?) {
            }

            override fun onAnimationStart(p0: Animator?) {
            }

        })
        animator.start()
    }

    open fun finishLoader() {
        if (animator.isRunning) animator.cancel()
        progressBar.progress = 100
        progressText.text = "" + 100 + " %"
        rootLayout.removeView(loaderView)
        rootLayout.invalidate()
    }

    fun finishLoader(l: ILoaderListener) {
        // Listeners are removed before cancel because ValueAnimator.cancel also reports
        // onAnimationEnd, which would otherwise run finishLoader() and detach the overlay.
        animator?.removeAllListeners()
        animator?.removeAllUpdateListeners()
        animator?.cancel()
        Log.i("PROGRESS", "PAUSE")
        // The new animation resumes from the bar's current value. If the bar was interrupted at
        // 40, it plays from 40 to 100 over 500 ms before l is notified.
        animator = ValueAnimator.ofInt(progressBar.progress, 100).apply {
            duration = 500
            addUpdateListener(updateListener)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(p0: Animator?) {
                }

                override fun onAnimationEnd(p0: Animator?) {
                    l.onLoaderFinished()
                }

                override fun onAnimationCancel(p0: Animator?) {
                }

                override fun onAnimationStart(p0: Animator?) {
                }
            })
            start()
        }
    }

    public interface IPublicLoaderListener {
        public fun onLoaderFinished()
    }

    public interface ILoaderListener {
        public fun onLoaderFinished()
    }

    public enum class ProgressType {
        HORIZONTAL_BAR, NUMBER, MIX
    }

}
