/*
 * Shows the bell entry in the app header with the unseen message box count, and opens the message
 * box on tap. The count comes from a shared LiveData that is observed only while the view is
 * attached to a window. A tap runs every registered extra listener, then the default action, which
 * launches the message box for the stored space id when the user is logged in and otherwise
 * requests a login.
 */
package com.yahoo.mobile.client.android.newsabu.notification.mbox

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.yahoo.mobile.client.android.abu.common.account.AccountHelper
import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.android.newsabu.view.updateUnseenCountView

class MboxEntryView @JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    companion object {
        private const val IS_ENABLED = true

        // The click handler in the static form the merged ClickRouter calls.
        fun onViewClicked(view: MboxEntryView, v: android.view.View) {
            // The listeners' results are not checked, so extra listeners cannot stop the default
            // launch or login that follows them.
            view.onClickListeners.forEach { it.onClick(v) }
            view.defaultClickAction()
        }
    }

    // observeForever is not bound to a lifecycle, so the removeObserver call on detach must stay
    // paired with the observe call on attach.
    private val unseenCount: LiveData<Int> = MboxHelper.getNonSeenCountLiveData()
    private val observer = Observer<Int> {
        updateCountView(it)
    }


    private val unseenCountView: TextView
    private val iconView: ImageView
    // Stays 0 until setMboxSpaceId is called, and that value goes to launchMbox unchanged.
    private var mboxSpaceId: Long = 0L


    // Adding the same listener twice registers it only once, and mutableSetOf keeps insertion
    // order, so listeners run in the order they were added.
    private val onClickListeners = mutableSetOf<OnClickListener>()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Skips LiveData observation in the layout editor preview; the detach path skips removal
        // to match.
        if (isInEditMode) {
            return
        }

        unseenCount.observeForever(observer)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        if (isInEditMode) {
            return
        }

        unseenCount.removeObserver(observer)
    }

    init {
        // The two lookups below depend on these ids existing in this inflated layout.
        inflate(context, R.layout.view_app_header_entry, this)

        unseenCountView = findViewById<TextView>(R.id.app_header_entry_view_unseen_count)
        iconView = findViewById<ImageView>(R.id.app_header_entry_view_icon)

        iconView.setImageResource(R.drawable.fuji_bell)
        // The icon starts tinted white, and callers can change the tint later through
        // setIconColorFilter.
        setIconColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)

        // Extra listeners run first, then the default login/launch handling
        this.setOnClickListener { view -> onViewClicked(this, view) }
    }

    private fun defaultClickAction() {
        val abu = AccountHelper.getInstance()
        // Logged-out users get a login request instead of the message box launch.
        if (abu.isUserLoggedIn) {
            MboxActivity.launchMbox(context, mboxSpaceId)
        } else {
            abu.requestLogIn()
        }
    }

    /**
     * Adds a clickListener for this view.
     *
     * Note: This will not generate intent to go to MboxFragment. It's in default handling.
     */
    fun addClickListener(clickListener: OnClickListener) {
        onClickListeners.add(clickListener)
    }

    /**
     * Deletes a [clickListener].
     */
    fun removeClickListener(clickListener: OnClickListener) {
        onClickListeners.remove(clickListener)
    }

    /**
     * @param mode {@link PorterDuff.Mode}
     */
    fun setIconColorFilter(@ColorInt color: Int, mode: PorterDuff.Mode) {
        iconView.setColorFilter(color, mode)
    }

    /**
     * Sets to which space this view should point
     */
    fun setMboxSpaceId(spaceId: Long) {
        mboxSpaceId = spaceId
    }

    /**
     * @see View.setVisibility
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
    }

    private fun updateCountView(count: Int) {
        // The shared header helper decides how the count is shown in the badge text view.
        updateUnseenCountView(unseenCountView, count)
    }
}
