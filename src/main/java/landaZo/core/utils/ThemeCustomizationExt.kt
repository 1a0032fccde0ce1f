/*
 * Pushes colours from an optional OWTheme onto Android views. Each apply function reads one theme
 * colour, resolves it for light or dark mode with getColor, and passes it to a shared helper that
 * sets background, text, hint or tint colour. A null theme, colour or view is skipped at each
 * step, so callers need no checks.
 */
package landaZo.core.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import landaZo.common.api.OWManager
import landaZo.common.api.model.customizations.OWTheme
import landaZo.common.api.ui.customizations.OWThemeStyleEnforcement

/**
 * A null theme or unset colour becomes a null Int here, which applyBgColorTo then ignores.
 */
internal fun OWTheme?.applyPrimaryBgColor(isDarkMode: Boolean, vararg view: View?) {
    this?.primaryBackgroundColor?.getColor(isDarkMode).applyBgColorTo(*view)
}

internal fun OWTheme?.applySecondaryBgColor(isDarkMode: Boolean, vararg view: View?) {
    this?.secondaryBackgroundColor?.getColor(isDarkMode).applyBgColorTo(*view)
}

internal fun OWTheme?.applySecondarySeparatorColor(isDarkMode: Boolean, vararg view: View?) {
    this?.secondarySeparatorColor?.getColor(isDarkMode).applyBgColorTo(*view)
}

internal fun OWTheme?.applyTertiarySeparatorColor(isDarkMode: Boolean, vararg view: View?) {
    this?.tertiarySeparatorColor?.getColor(isDarkMode).applyBgColorTo(*view)
}

internal fun OWTheme?.applyPrimaryTextColor(isDarkMode: Boolean, vararg view: TextView?) {
    this?.primaryTextColor?.getColor(isDarkMode).applyTextColorTo(*view)
}

internal fun OWTheme?.applySecondaryTextColor(isDarkMode: Boolean, vararg view: TextView?) {
    this?.secondaryTextColor?.getColor(isDarkMode).applyTextColorTo(*view)
}

internal fun OWTheme?.applyTertiaryTextColor(isDarkMode: Boolean, vararg view: TextView?) {
    this?.tertiaryTextColor?.getColor(isDarkMode).applyTextColorTo(*view)
}

/**
 * Uses the tertiary text colour as the hint colour.
 */
internal fun OWTheme?.applyTertiaryHintTextColor(isDarkMode: Boolean, vararg view: TextView?) {
    this?.tertiaryTextColor?.getColor(isDarkMode).applyTextHintColorTo(*view)
}

/**
 * Sets a tint, not a background, so the view keeps its existing background drawable. A null colour
 * leaves every tint untouched.
 */
internal fun OWTheme?.applyBrandBgTintColor(isDarkMode: Boolean, vararg view: View?) {
    this?.brandColor?.getColor(isDarkMode)?.let { color ->
        view.forEach { it?.backgroundTintList = ColorStateList.valueOf(color) }
    }
}

internal fun OWTheme?.applySecondaryBgTintColor(isDarkMode: Boolean, vararg view: View?) {
    this?.secondaryBackgroundColor?.getColor(isDarkMode)?.let { color ->
        view.forEach { it?.backgroundTintList = ColorStateList.valueOf(color) }
    }
}

internal fun OWTheme?.applyPrimaryBgTintColor(isDarkMode: Boolean, vararg view: View?) {
    this?.primaryBackgroundColor?.getColor(isDarkMode)?.let { color ->
        view.forEach { it?.backgroundTintList = ColorStateList.valueOf(color) }
    }
}

internal fun OWTheme?.applyTertiaryBgTintColor(isDarkMode: Boolean, vararg view: View?) {
    this?.tertiaryBackgroundColor?.getColor(isDarkMode)?.let { color ->
        view.forEach { it?.backgroundTintList = ColorStateList.valueOf(color) }
    }
}

internal fun OWTheme?.applyPrimarySeparatorColor(isDarkMode: Boolean, vararg view: View?) {
    this?.primarySeparatorColor?.getColor(isDarkMode).applyBgColorTo(*view)
}

internal fun OWTheme?.applyPrimaryStrokeColor(
    context: Context,
    isDarkMode: Boolean, vararg view: View?
) {
    // Returns before touching any view when the border colour is missing. Only StateListDrawable
    // and GradientDrawable backgrounds get a stroke; other backgrounds are left as they are.
    val color = this?.primaryBorderColor?.getColor(isDarkMode) ?: return

    view.forEach { view ->
        when (val background = view?.background) {
            is StateListDrawable -> {
                // mutate() keeps the stroke from reaching other views that share this drawable's
                // state. The container state's children are the per-state drawables.
                val stateInfo = background.mutate().constantState as? DrawableContainer.DrawableContainerState
                stateInfo?.children?.forEach { drawable ->
                    val gradientDrawable = drawable as? GradientDrawable
                    // Each GradientDrawable child gets the same width and colour. Null or other
                    // child drawables fail the cast and are skipped.
                    gradientDrawable?.setStroke(1.toDp(context), color)
                }
            }

            is GradientDrawable -> {
                // Mutated first so the stroke lands on this view's own state rather than a shared
                // one.
                background.mutate()
                background.setStroke(1.toDp(context), color)
            }
        }
    }
}

/**
 * Shared end of the apply chains: a null colour sets nothing, and null views are skipped.
 */
internal fun @receiver:ColorInt Int?.applyBgColorTo(vararg view: View?) {
    if (this == null) return
    view.forEach {
        it?.setBackgroundColor(this)
    }
}

internal fun @receiver:ColorInt Int?.applyTextColorTo(vararg view: TextView?) {
    if (this == null) return
    view.forEach {
        it?.setTextColor(this)
    }
}

internal fun @receiver:ColorInt Int?.applyTextHintColorTo(vararg view: TextView?) {
    if (this == null) return
    view.forEach {
        it?.setHintTextColor(this)
    }
}

internal val OWManager.customizedTheme
    inline get() = this.ui.customizations.customizedTheme

internal val OWManager.theme
    inline get() = this.ui.customizations.themeEnforcement

/**
 * JvmName avoids a clash with the JVM getter getTheme already produced by the theme property
 * above.
 */
@JvmName("themeOf")
internal fun OWManager.getTheme(): OWThemeStyleEnforcement = theme

@JvmName("customizedThemeOf")
internal fun OWManager.getCustomizedTheme(): OWTheme = customizedTheme
