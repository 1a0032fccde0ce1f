/*
 * Helpers for recoloring drawables: one loads a resource and tints it with a brand color, and the
 * other walks a drawable tree, swapping one exact color value for another on the node types it can
 * read.
 */
package landaZo.core.drawable

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.view.View

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

internal fun getDrawableWithBrandColor(
    context: Context,
    @DrawableRes id: Int,
    brandColor: Int
): Drawable? {
    val drawable = ContextCompat.getDrawable(context, id)
    // A null drawable skips the filter, and both return paths yield the same value, so callers get
    // null only when the resource could not be loaded.
    drawable?.run {
        setColorFilter(brandColor, PorterDuff.Mode.SRC_ATOP)
        return drawable
    }
    return drawable
}

/**
 * Replaces [oldColor] with [newColor] on this Drawable, going recursively through the
 * state drawables (API 29+ only) and layers it contains. A matching ColorDrawable is
 * replaced by setting the background color of [view].
 */
internal fun Drawable.updateColor(view: View, oldColor: Int, newColor: Int) {
    when (this) {
        is ColorDrawable -> if (color == oldColor) {
            view.setBackgroundColor(newColor)
        }
        is GradientDrawable -> if (color?.defaultColor == oldColor) {
            // Only the default color of the ColorStateList is compared, so a gradient with no
            // solid color gives null and never matches.
            setColor(newColor)
        }
        is StateListDrawable, is LayerDrawable -> {
            // Below API 29 a StateListDrawable gets a count of 0, so its children stay unchanged.
            // A two-layer LayerDrawable visits layers 0 and 1 and recurses into each, which also
            // reaches nested containers.
            val count = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && this is StateListDrawable -> stateCount
                this is LayerDrawable -> numberOfLayers
                else -> 0
            }
            for (i in 0 until count) {
                val child = when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && this is StateListDrawable -> getStateDrawable(i)
                    this is LayerDrawable -> getDrawable(i)
                    else -> null
                }
                child?.updateColor(view, oldColor, newColor)
            }
        }
    }

}
