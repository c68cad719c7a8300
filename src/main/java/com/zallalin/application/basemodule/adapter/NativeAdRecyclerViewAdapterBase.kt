/*
 * Provides a RecyclerView adapter that mixes ordinary rows, native-ad rows and blank placeholder
 * rows over one flat data list. getItemViewType picks each row's type: registered ad positions
 * come first, then EmptyItem entries, then the overridable getItemType. onCreateViewHolder and
 * onBindViewHolder dispatch on that type to open hooks that subclasses replace. NativeAdSettings
 * and NativeViewHolder hold an ad row's colours and views, and setTitleAndCtaStyle builds the
 * call-to-action look from them.
 */
package com.zallalin.application.basemodule.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * View types: 0 = normal item, 1 = native ad item, 2 = empty item.
 */
open class NativeAdRecyclerViewAdapterBase(
    val data: List<Any?>,
    val nativeAdSettings: NativeAdSettings
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Positions are stored exactly as given and are not shifted when data changes, so callers must
     * keep them in step with the list.
     */
    private val nativeAdPosition = mutableListOf<Int>()

    /**
     * An instance placed in data marks that row as an empty placeholder of type 2.
     */
    class EmptyItem
    class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view)

    fun addNativeAdPosition(position: Int) {
        /**
         * Adding the same position twice is ignored, so each position appears at most once.
         */
        if (!nativeAdPosition.contains(position))
            nativeAdPosition.add(position)
    }

    fun removeNativeAdPosition(position: Int) {
        // This removes by value, not by index, and does nothing for a position that was never
        // added.
        nativeAdPosition.remove(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                createItemViewHolder(parent, viewType)
            }

            1 -> {
                createNativeAdItemViewHolder(parent, viewType)
            }

            2 -> {
                EmptyViewHolder(RelativeLayout(parent.context))
            }

            else -> {
                // Any type other than 0, 1 or 2 that comes from getItemType is also built as a
                // native-ad row.
                createNativeAdItemViewHolder(parent, viewType)
            }
        }
    }

    open fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return EmptyViewHolder(RelativeLayout(parent.context))
    }

    open fun createNativeAdItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return EmptyViewHolder(RelativeLayout(parent.context))
    }

    open fun onBindItemViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

    }

    open fun onBindNativeItemViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only types 0 and 1 are bound; placeholder rows and any other type get no bind call.
        when (getItemViewType(position)) {
            0 -> {
                onBindItemViewHolder(holder, position)
            }

            1 -> {
                onBindNativeItemViewHolder(holder, position)
            }
        }
    }


    override fun getItemCount() = data.size
    override fun getItemViewType(position: Int): Int {
        // Example: if position 3 is registered and data[3] is an EmptyItem, row 3 is still type 1,
        // because the ad check runs first.
        return if (nativeAdPosition.contains(position)) {
            1
        } else {
            if (data[position] is EmptyItem) {
                2
            } else {
                getItemType(position)
            }

        }
    }

    open fun getItemType(position: Int): Int {
        //this function should be overridden
        return 0
    }

    /**
     * The fields are var, so callers can change one instance in place; rows created after the
     * change use the new values.
     */
    data class NativeAdSettings(
        var radius: Boolean = true,
        var stroke: Boolean = true,
        var bgdColor: Int = Color.GRAY,
        var titleColor: Int = Color.BLACK,
        var ctaTextColor: Int = Color.WHITE,
        var ctaBgdColor: Int = Color.parseColor("#69b73f"),
        var ctaStrokeColor: Int = Color.parseColor("#4fa12a")
    )

    open class NativeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var adContainer: ViewGroup? = null
        var adMedia: ViewGroup? = null
        var adCta: TextView? = null
        var adTitle: TextView? = null

        fun setTitleAndCtaStyle(
            context: Context,
            nativeAdSettings: NativeAdSettings
        ) {
            // A new drawable is built on each call, so every holder gets its own background.
            val shCta = GradientDrawable()
            shCta.shape = GradientDrawable.RECTANGLE

            if (nativeAdSettings.radius) {
                val txtRadius = dpToPixel(5f, context)
                // The eight values are the x and y radii of the four corners, each 5 dp; at
                // density 2.0 each is 10 px.
                shCta.cornerRadii = floatArrayOf(
                    txtRadius, txtRadius,
                    txtRadius, txtRadius,
                    txtRadius, txtRadius,
                    txtRadius, txtRadius
                )
            }

            shCta.setColor(nativeAdSettings.ctaBgdColor)

            if (nativeAdSettings.stroke) {
                // 3 dp is truncated to whole pixels: at density 2.625 it is 7.875, so the stroke
                // is 7 px.
                val stroke = dpToPixel(3f, context).toInt()
                shCta.setStroke(stroke, nativeAdSettings.ctaStrokeColor)
            }

            adCta?.let { cta ->
                cta.background = shCta
                cta.setTextColor(nativeAdSettings.ctaTextColor)
            }

            adTitle?.let { name ->
                name.setTextColor(nativeAdSettings.titleColor)
            }
        }
    }


}

/**
 * Multiplies dp by the display density, e.g. 5 dp at density 3.0 gives 15 px, and returns a Float
 * that callers truncate where they need whole pixels.
 */
fun dpToPixel(dp: Float, context: Context): Float = dp * context.resources.displayMetrics.density
