/*
 * Groups view helpers for the article screen: checks on content presentation and hero type,
 * feature-flag gates, layout and background tweaks, orientation and width queries that cast the
 * view's context to Activity, a tappable ad-id debug label, and pager and on-screen checks.
 */
package com.valsatec.article.ui.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Rect
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.valsatec.article.ui.config.FeatureConfig
import com.valsatec.article.ui.viewmodel.ArticleContent

object ViewUtils {

    /**
     * toString prints the percent first and then each other measure on its own line, for debug
     * output.
     */
    data class VisibilitySet(var visiblePercent: Int, var percentAbove: Int, var percentBelow: Int, var totalHeight: Int) {
        override fun toString(): String {
            return "$visiblePercent% " + " \n up: $percentAbove \n down: $percentBelow \n height: $totalHeight"
        }
    }

    internal fun isContentFullViewPort(content: ArticleContent) = content.heroModule?.type == "full_viewport"

    internal fun isContentPrestige(content: ArticleContent) = content.presentation == "prestige"

    /**
     * Both checks need prestige presentation; a null hero module gives a null type, so neither
     * check matches.
     */
    internal fun isContentPrestigeFullViewPort(content: ArticleContent) = isContentPrestige(content) && content.heroModule?.type == "full_viewport"
    internal fun isContentPrestigeStandard(content: ArticleContent) = isContentPrestige(content) &&  content.heroModule?.type == "standard"

    /**
     * Both must hold, so the feature flag never applies to content that is not marked as creator
     * content.
     */
    internal fun isCreatorContent(content: ArticleContent, featureConfig: FeatureConfig): Boolean {
        return featureConfig.articleCreatorContentEnabled && content.isCreatorContent
    }

    internal fun disableGeminiAdsForY4C(content: ArticleContent, featureConfig: FeatureConfig): Boolean {
        return featureConfig.disableGeminiAdsForY4C && content.isCreatorContent
    }

    /**
     * Reassigning the existing params object, instead of only changing its fields, makes the view
     * lay out again with the new size; with no params yet, plain ViewGroup params are created.
     */
    internal fun ViewGroup.updateOrCreateLayoutParams(width: Int, height: Int) {
        layoutParams?.also {
            it.width = width
            it.height = height
            layoutParams = it
        } ?: run {
            layoutParams = ViewGroup.LayoutParams(width, height)
        }
    }

    internal fun View.addRippleBackground() {
        val outValue = TypedValue()
        // Resolves the theme's selectable background attribute with references followed, so
        // outValue carries a resource id that setBackgroundResource can use.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        setBackgroundResource(outValue.resourceId)
    }

    internal fun View.isLandscape(): Boolean {
        val orientation = context.resources.configuration.orientation
        // In multi-window mode this returns false even when the configuration reports landscape.
        return (orientation == Configuration.ORIENTATION_LANDSCAPE && !(context as Activity).isInMultiWindowMode)
    }

    internal fun View.getScreenWidth(): Int {
        val displayMetrics = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }

    internal fun logDebug(tag: String, message: String) {
        // Intentionally a no-op
    }


    @SuppressLint("SetTextI18n")
    fun getSMDebugView(context: Context, creativeId: String): View = TextView(context).apply {
        text = "Ad ID: $creativeId"
        textSize = 20f
        setOnClickListener(ViewClickListener(0, context, creativeId))
    }

    /**
     * Starts from the parent, not the view itself, and climbs until it finds a pager of either
     * kind or reaches the root.
     */
    fun isInViewPager(view: View): Boolean {
        var viewLocal = view.parent
        while (viewLocal != null) {
            if (viewLocal is ViewPager2 || viewLocal is ViewPager) {
                return true
            } else {
                viewLocal = viewLocal.parent
            }
        }
        return false
    }

    fun isViewOnScreen(view: View): Boolean {
        if (!view.isShown) {
            return false
        }
        // Compares the view's global visible rect with a rect covering the whole display from
        // system metrics; intersect is true on any overlap, so a sliver on screen counts.
        val actualPosition = Rect()
        view.getGlobalVisibleRect(actualPosition)
        val screen = Rect(0, 0, Resources.getSystem().displayMetrics.widthPixels, Resources.getSystem().displayMetrics.heightPixels)
        return actualPosition.intersect(screen)
    }

}
