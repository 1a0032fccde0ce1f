/*
 * Follow toggle view that shows one of two child text views, depending on whether the bound item
 * is followed, and on click follows or unfollows that item through FollowRepository. Attributes
 * are read before inflation because the dark-mode flag chooses the layout, and onFinishInflate
 * copies the gravity onto both children. The parent class delivers item updates to
 * onFollowItemChanged, which stores the item that the click handler reads. Each finished click
 * reports the resulting state and a success flag to the optional listener.
 */
package com.yahoo.mobile.client.android.abu.follow.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.yahoo.mobile.client.android.abu.common.account.AccountHelper
import com.yahoo.mobile.client.android.abu.common.utils.viewScope
import com.yahoo.mobile.client.android.abu.follow.R
import com.yahoo.mobile.client.android.abu.follow.db.FollowDbItem
import com.yahoo.mobile.client.android.abu.follow.model.FollowState
import com.yahoo.mobile.client.android.abu.follow.model.FollowType
import com.yahoo.mobile.client.android.abu.follow.model.FollowedItemInput
import com.yahoo.mobile.client.android.abu.follow.repository.FollowRepository
import com.yahoo.mobile.client.android.abu.follow.view.FollowUiHelper.Item
import com.yahoo.mobile.client.share.logging.Log

import kotlinx.coroutines.launch

class FollowButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FollowItemAwareView(context, attrs, defStyleAttr, defStyleRes) {

    companion object {
        private const val TAG = "FollowButton"
    }

    /**
     * Shown when the item is followed; falseView is shown in every other case.
     */
    private lateinit var trueView: TextView
    private lateinit var falseView: TextView
    /**
     * Stays START unless the XML attributes override it.
     */
    private var gravity: Int = Gravity.START

    /**
     * Set only from attributes during init, so changing it later does not swap the inflated
     * layout.
     */
    private var isDarkMode: Boolean = false
    /**
     * Null until the first update; while null, clicks by a logged-in user do nothing.
     */
    private var item: FollowDbItem? = null
    internal var onClickedListener: OnClickedListener? = null

    init {
        // Must come before the inflate call, because isDarkMode decides which layout is inflated.
        loadAttrs(attrs)
        View.inflate(context, if (isDarkMode) R.layout.follow_view_btn_follow_dark else R.layout.follow_view_btn_follow, this)

        setOnClickListener { view ->
            if (!AccountHelper.getInstance().isUserLoggedIn) {
                // A logged-out user only gets a login request; no follow state is changed.
                AccountHelper.getInstance().requestLogIn()
                return@setOnClickListener
            }

            // Captured once, so an item update arriving while the coroutine runs does not change
            // which item is toggled.
            val localItem = item ?: return@setOnClickListener

            // The coroutine lives in the view's scope, and its failures are logged with the item
            // instead of being reported to the listener.
            this@FollowButton.viewScope.launch(ClickExceptionHandler(localItem)) {
                when (localItem.isFollowed) {
                    FollowState.TRUE -> {
                        // If the delete fails, the reported state stays TRUE; for example,
                        // deleted=false gives latestState TRUE and isUpdatedSuccess false.
                        val deleted = FollowRepository.deleteFollowedItem(localItem.id, localItem.type)
                        onClickedListener?.onFollowButtonClicked(
                            view.context,
                            localItem.id,
                            localItem.type,
                            if (deleted) FollowState.FALSE else FollowState.TRUE,
                            deleted
                        )
                    }
                    FollowState.FALSE -> {
                        // If the create fails, the reported state stays FALSE; for example,
                        // created=true gives latestState TRUE.
                        val created = FollowRepository.createFollowedItem(FollowedItemInput.newInstance(localItem))
                        onClickedListener?.onFollowButtonClicked(
                            view.context,
                            localItem.id,
                            localItem.type,
                            if (created) FollowState.TRUE else FollowState.FALSE,
                            created
                        )
                    }
                    // With an unknown state there is no request and no listener call.
                    FollowState.UNKNOWN -> Unit
                }
            }
        }
    }

    private fun loadAttrs(attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }
        // Reads only the FollowButton styleable, with no default style attribute or resource.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FollowButton, 0, 0)

        gravity = typedArray.getInt(R.styleable.FollowButton_android_gravity, gravity)
        isDarkMode = typedArray.getBoolean(R.styleable.FollowButton_darkMode, false)

        // Recycled after both values are read, since the typed array must not be used afterwards.
        typedArray.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        trueView = findViewById(R.id.follow_button_true)
        falseView = findViewById(R.id.follow_button_false)

        (trueView.layoutParams as FrameLayout.LayoutParams).gravity = gravity
        (falseView.layoutParams as FrameLayout.LayoutParams).gravity = gravity
    }

    override fun onFollowItemChanged(item: FollowDbItem?) {
        this.item = item

        // A null item or an UNKNOWN state shows falseView, the same as not followed.
        if (this.item?.isFollowed == FollowState.TRUE) {
            trueView.visibility = View.VISIBLE
            falseView.visibility = View.INVISIBLE
        } else {
            trueView.visibility = View.INVISIBLE
            falseView.visibility = View.VISIBLE
        }
    }

    override fun onGetItemError(item: Item, e: Throwable) {
        Log.e(TAG, "onGetItemError: $item", e)
    }

    /**
     * Same as assigning onClickedListener; passing null stops result reports.
     */
    fun setClickedListener(listener: OnClickedListener?) {
        onClickedListener = listener
    }

    interface OnClickedListener {
        /**
         * latestState is the state after the request; on failure it is the state before the click.
         */
        fun onFollowButtonClicked(context: Context, id: String, type: FollowType, latestState: FollowState, isUpdatedSuccess: Boolean)
    }
}
