package com.yahoo.canvass.stream.ui.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The bottom sheet behaviour of the library's sheets (the replies screen), set on the sheet's view
 * in its layout (app:layout_behavior).
 */
class CanvassBottomSheetBehavior<V : View>(context: Context, attrs: AttributeSet?) :
    BottomSheetBehavior<V>(context, attrs) {

    /** Told of the sheet's state changes and of its slide while it is dragged. */
    abstract class BottomSheetCallback : BottomSheetBehavior.BottomSheetCallback()

    companion object {
        const val STATE_HIDDEN = BottomSheetBehavior.STATE_HIDDEN

        /** The behaviour of [view], which must sit in a CoordinatorLayout with this behaviour set. */
        @JvmStatic
        fun <V : View> from(view: V): CanvassBottomSheetBehavior<V> {
            val params = view.layoutParams as? CoordinatorLayout.LayoutParams
                ?: throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
            @Suppress("UNCHECKED_CAST")
            return params.behavior as? CanvassBottomSheetBehavior<V>
                ?: throw IllegalArgumentException("The view is not associated with CanvassBottomSheetBehavior")
        }
    }
}
