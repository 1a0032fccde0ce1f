package com.yahoo.mobile.client.android.abu.follow.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.yahoo.mobile.client.android.abu.follow.db.FollowDbItem
import com.yahoo.mobile.client.android.abu.follow.model.FollowType
import com.yahoo.mobile.client.android.abu.follow.view.FollowUiHelper.Item

abstract class FollowItemAwareView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * The item may be null; subclasses must handle that.
     */
    abstract fun onFollowItemChanged(item: FollowDbItem?)
    abstract fun onGetItemError(item: Item, e: Throwable)

    /**
     * The current binding, compared by itemId and followType in setup.
     */
    private var item: Item? = null
    private var followUiHelper: FollowUiHelper? = null

    /**
     * Associates the view with the given item and binds a [FollowUiHelper] to it.
     * Does nothing if the view is already set up with the same item ID and type.
     *
     * @param itemId        Item ID within [FollowType].
     * @param type          Item type for the view.
     * @param displayName   Optional display name stored on the item.
     * @param imageUrl      Optional image URL stored on the item.
     * @param alias         Optional alias string stored on the item.
     */
    fun setup(itemId: String, type: FollowType, displayName: String? = null, imageUrl: String? = null, alias: String? = null) {
        // The same ID and type return early, so new displayName, imageUrl or alias values are
        // ignored and the existing helper is kept.
        item.run {
            if (this != null && itemId == this.itemId && type == this.followType) {
                return
            }
        }

        item = Item(itemId, type).apply {
            this.displayName = displayName
            this.imageUrl = imageUrl
            this.alias = alias
        }

        // Any other item replaces the helper; the old one no longer reports to this view.
        followUiHelper?.listener = null
        followUiHelper = FollowUiHelper(
                item = item!!,
                listener = object : FollowUiHelper.Listener {

                    override fun updateFollowState(followDbItem: FollowDbItem?) {
                        this@FollowItemAwareView.onFollowItemChanged(followDbItem)
                    }

                    override fun onGetItemError(item: Item, e: Throwable) {
                        // Errors reach the subclass only while attached; state updates are
                        // forwarded without that check.
                        if (isAttachedToWindow) {
                            this@FollowItemAwareView.onGetItemError(item, e)
                        }
                    }
                }
        ).apply {
            bindView(this@FollowItemAwareView)
        }

    }
}
