/*
 * Reads and writes three per-user settings in the default shared preferences: article font size,
 * whether the article summary is expanded, and whether the swipe animation has been shown. Each
 * getter and setter pair builds its key from the same string resource, so they always meet on one
 * entry. Font size is stored as the enum constant's name and defaults to SMALL. Both flags default
 * to false. Writes go through apply, so the in-memory value updates at once and the disk write
 * happens in the background.
 */
package com.valsatec.article.ui.utils

import android.content.Context
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import com.valsatec.article.ui.R
import com.valsatec.article.ui.enums.FontSize

internal object PreferenceUtils {
    fun getFontSize(context: Context): FontSize {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // Enum.valueOf throws IllegalArgumentException if the stored text is not a FontSize
        // constant name. The null fallback only covers a missing entry.
        return FontSize.valueOf(
            sharedPreferences.getString(
                context.getString(R.string.article_ui_sdk_font_size_pref),
                FontSize.SMALL.toString()
            ) ?: FontSize.SMALL.toString()
        )
    }

    /**
     * "Changed" means different from the SMALL default. A user who explicitly saved SMALL reads as
     * unchanged.
     */
    fun hasFontSizeChanged(context: Context): Boolean {
        return getFontSize(context) != FontSize.SMALL
    }

    fun setFontSize(context: Context, fontSize: FontSize) {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        sharedPreferences.edit {
            putString(context.getString(R.string.article_ui_sdk_font_size_pref), fontSize.toString())
            apply()
        }
    }

    /**
     * Returns false until the setter has stored a value, so the summary starts collapsed.
     */
    fun isArticleSummaryExpanded(context: Context): Boolean {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        return sharedPreferences.getBoolean(
            context.getString(R.string.article_ui_sdk_article_summary_expand_pref),
            false
        )
    }

    fun setArticleSummaryExpanded(isExpanded: Boolean, context: Context) {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        sharedPreferences.edit {
            putBoolean(
                context.getString(R.string.article_ui_sdk_article_summary_expand_pref),
                isExpanded
            )
            apply()
        }
    }

    /**
     * Returns false until the setter records true, so the animation counts as not yet shown on a
     * fresh install.
     */
    fun isArticleSwipeAnimationShown(context: Context): Boolean {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        return sharedPreferences.getBoolean(
            context.getString(R.string.article_ui_sdk_article_swipe_animation_shown_pref),
            false
        )
    }

    fun setArticleSwipeAnimationShown(shown: Boolean, context: Context) {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        sharedPreferences.edit {
            putBoolean(
                context.getString(R.string.article_ui_sdk_article_swipe_animation_shown_pref),
                shown
            )
            apply()
        }
    }
}
