/*
 * An image button that also holds a checked state. Each handled click toggles the state, and the
 * state feeds the drawable state (state_checked), accessibility events and node info, an optional
 * listener, and saved instance state. setChecked is the only place where the state changes, and it
 * does nothing while isCheckable is false. setTintColor tints the current drawable and, on API 29
 * and later, every state drawable of a StateListDrawable.
 */
package landaZo.core.view

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.Checkable
import androidx.appcompat.R
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.customview.view.AbsSavedState

internal class CheckableImageButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.imageButtonStyle
) : AppCompatImageButton(context, attrs, defStyleAttr), Checkable {

    var onCheckedChangeListener: OnCheckedChangeListener? = null
    private var checked = false
    /**
     * Setting this to false blocks setChecked and toggle but keeps the current checked value. The
     * setter sends an accessibility event only when the value actually changes.
     */
    var isCheckable = true
        set(checkable) {
            if (field != checkable) {
                field = checkable
                sendAccessibilityEvent(0)
            }
        }

    override fun isChecked() = checked

    /**
     * When checked, reserves one extra slot for the single state_checked entry and merges it in,
     * so state-list drawables can show the checked look.
     */
    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        return if (isChecked()) {
            val states = super.onCreateDrawableState(extraSpace + CHECKED_STATE_SET.size)
            View.mergeDrawableStates(states, CHECKED_STATE_SET)
        } else {
            super.onCreateDrawableState(extraSpace)
        }
    }

    /**
     * Restores the parent state first and then applies checked through setChecked. The listener
     * therefore fires, and the saved value is ignored if isCheckable is false at that time.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
            if (state is SavedState) {
                super.onRestoreInstanceState(state.superState)
                setChecked(state.checked)
            } else {
                super.onRestoreInstanceState(state)
            }
    }

    override fun onSaveInstanceState(): Parcelable? {
        // If the parent saves nothing, the checked flag is not saved either.
        val superState = super.onSaveInstanceState() ?: return null
        val state = SavedState(superState).also {
            it.checked = isChecked()
        }
        return state
    }

    /**
     * Toggles only when super.performClick returns true, that is, when a click listener was
     * called.
     */
    override fun performClick(): Boolean {
        if (super.performClick()) {
            toggle()
            return true
        }
        return false
    }

    override fun toggle() {
        setChecked(!checked)
    }

    /**
     * Updates the field first so that the drawable refresh, the accessibility event and the
     * listener all see the new value.
     */
    override fun setChecked(checked: Boolean) {
        if (isCheckable && this.checked != checked) {
            this.checked = checked
            refreshDrawableState()
            sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)
            onCheckedChangeListener?.onCheckedChanged(this, checked)
        }
    }

    fun setTintColor(tintColor: Int) {
        setColorFilter(tintColor)
        drawable?.let {
            it.setTint(tintColor)
            it.setTintMode(PorterDuff.Mode.SRC_IN)
        }

        // StateListDrawable's getStateCount and getStateDrawable exist only from API 29. On older
        // versions only the current drawable is tinted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val stateListDrawable = drawable as? StateListDrawable;
            stateListDrawable?.let { drawable ->
                for (i in 0 until drawable.stateCount) {
                    val stateDrawable = drawable.getStateDrawable(i)
                    stateDrawable?.setTint(tintColor)
                    stateDrawable?.setTintMode(PorterDuff.Mode.SRC_IN)
                }
            }
        }
    }

    companion object {

        private val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
    }

    init {
        // Gives the checked state and isCheckable to accessibility services, so they can treat the
        // button as a toggle.
        ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                super.onInitializeAccessibilityEvent(host, event)
                event.isChecked = isChecked()
            }

            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.isCheckable = this@CheckableImageButton.isCheckable
                info.isChecked = isChecked()
            }
        })
    }

    interface OnCheckedChangeListener {
        fun onCheckedChanged(button: CheckableImageButton, isChecked: Boolean)
    }

    class SavedState : AbsSavedState {
        var checked = false

        constructor(superState: Parcelable) : super(superState)

        /**
         * Reads the single int that writeToParcel wrote after the parent's data; any nonzero value
         * means checked.
         */
        constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
            checked = source.readInt() != 0
        }

        constructor(parcel: Parcel) : this(parcel, null)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(if (checked) 1 else 0)
        }

        /**
         * The Parcelable creator that the framework uses to rebuild SavedState from a parcel.
         */
        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState {
                return SavedState(parcel)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
