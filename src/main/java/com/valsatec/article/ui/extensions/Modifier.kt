package com.valsatec.article.ui.extensions

import android.content.Context
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import com.valsatec.article.ui.utils.ViewUtils.VisibilitySet
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Helper function to calculate the percentage of a view that is visible within the screen bounds.
 *
 * @param coordinates The coordinates of the view.
 * @param context The context used to access display metrics.
 * @return The percentage of the view that is visible within the screen bounds.
 */
private fun calculateVisiblePercentage(
    coordinates: LayoutCoordinates,
    context: Context
): Int {
    // Window position is compared with the full display height, not with the parent's bounds.
    val position = coordinates.localToWindow(Offset.Zero)
    val screenHeight = context.resources.displayMetrics.heightPixels
    val adjustedTop = position.y.toInt()
    val bottom = adjustedTop + coordinates.size.height
    // Example: height 200 at top -50 on a 1000 px screen is visible from 0 to 150, so 75%.
    val visibleTop = max(0, adjustedTop)
    val visibleBottom = kotlin.math.min(screenHeight, bottom)
    val visibleHeight = visibleBottom - visibleTop
    // Not clamped: a view wholly below or above the screen gives a negative value.
    val visiblePercentage = (visibleHeight.toFloat() / coordinates.size.height * 100).safeRoundToInt()
    return visiblePercentage
}

/**
 * Helper function to calculate the visibility details (visible percentage, top cut percentage,
 * bottom cut percentage, and height) of a view based on its bounds and its parent's bounds.
 *
 * @param recomposeBounds The bounds of the view being tracked.
 * @param parentBounds The bounds of the parent view.
 * @return Visibility details including visible percentage, top cut percentage, bottom cut percentage, and height.
 */
private fun calculateVisibilitySet(recomposeBounds: Rect?, parentBounds: Rect?): VisibilitySet {
    // Missing bounds on either side report all zeros, height included.
    if (recomposeBounds == null || parentBounds == null) {
        return VisibilitySet(0, 0, 0, 0)
    }
    val viewTop = recomposeBounds.top.safeRoundToInt()
    val containerTop = parentBounds.top.safeRoundToInt()
    val viewHeight = recomposeBounds.height.safeRoundToInt()
    val containerHeight = parentBounds.height.safeRoundToInt()
    val viewBottom = (viewTop + viewHeight)
    val containerBottom = (containerTop + containerHeight)

    val visibleTop = max(viewTop, containerTop)
    val visibleBottom = min(viewBottom, containerBottom)
    val visibleHeight = visibleBottom - visibleTop
    // max(0, …) keeps the share at 0 once the view lies wholly outside its parent.
    val visibleHeightPer = max(0, visibleHeight).toFloat() / viewHeight * 100
    val visiblePercentage = (visibleHeightPer).safeRoundToInt()

    // Example: view 100..300 in parent 150..1000 gives 75% visible, 25% top cut, 0% bottom cut.
    val topCutPercentage =
        (max(0, containerTop - viewTop).toFloat() / viewHeight * 100).safeRoundToInt()
    val bottomCutPercentage =
        (max(0, viewBottom - containerBottom).toFloat() / viewHeight * 100).safeRoundToInt()
    return VisibilitySet(
        visiblePercentage,
        topCutPercentage,
        bottomCutPercentage,
        viewHeight
    )
}

/**
 * Helper function to safely convert a Float value to an Int without throwing exceptions
 * if the value is NaN (Not a Number).
 *
 * @return The rounded integer value if the float is not NaN, otherwise 0.
 */
fun Float.safeRoundToInt(): Int {
    // roundToInt throws on NaN, which a zero-height view produces through 0 / 0.
    return if (this.isNaN()) {
        0
    } else {
        this.roundToInt()
    }
}

/**
 * Modifier extension to track the visibility of a composable element within its parent.
 *
 * @param onVisibilityChange Callback invoked with the visibility percentage and visibility details.
 * @return A Modifier which tracks and reports visibility changes of the composable.
 */

fun Modifier.visibilityTracker(
    onVisibilityChange: (visiblePercentage: Int, visibilitySet: VisibilitySet) -> Unit
): Modifier =
    composed {
        val context = LocalContext.current
        // Remembered so it survives recomposition; it is set on each positioning before being
        // read.
        val layoutCoordinatesState = remember { mutableStateOf<LayoutCoordinates?>(null) }

        // Fires on every global position change, such as scrolling, so the callback may repeat
        // unchanged values.
        this.onGloballyPositioned { coordinates ->
            layoutCoordinatesState.value = coordinates

            val visiblePercentage = calculateVisiblePercentage(coordinates, context)
            val parentBound = layoutCoordinatesState.value?.parentLayoutCoordinates?.boundsInWindow()
            val recomposeBounds = layoutCoordinatesState.value?.boundsInWindow()
            val visibilitySet = calculateVisibilitySet(recomposeBounds, parentBound)

            onVisibilityChange.invoke(visiblePercentage, visibilitySet)
        }
    }
