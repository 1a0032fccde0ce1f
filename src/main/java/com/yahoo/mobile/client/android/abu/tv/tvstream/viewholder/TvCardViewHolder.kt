/*
 * Shows one card that wraps an inner view holder's view in a frame and surrounds it with an author
 * header, a menu button, a comment-count view, a title and a misc line. onCreate looks up the
 * child views and widens the comment view's touch area, and setInnerViewHolder puts the inner
 * holder's view into the frame. Each bind fills every part from the model, then stores the model
 * so click listeners can report it. Title and author clicks read the model from a view tag, while
 * comment clicks use the stored model. showInnerOnly switches between the inner content alone and
 * the full card.
 */
package com.yahoo.mobile.client.android.abu.tv.tvstream.viewholder

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.LayoutRes

import com.yahoo.mobile.client.android.abu.common.comments.CanvassManager
import com.yahoo.mobile.client.android.abu.common.comments.view.CommentView
import com.yahoo.mobile.client.android.abu.common.utils.toPixels
import com.yahoo.mobile.client.android.abu.common.view.menubutton.MenuButton
import com.yahoo.mobile.client.android.abu.common.view.menubutton.MenuData
import com.yahoo.mobile.client.android.abu.follow.model.FollowState
import com.yahoo.mobile.client.android.abu.follow.model.FollowType
import com.yahoo.mobile.client.android.abu.follow.view.FollowButton
import com.yahoo.mobile.client.android.abu.tv.R
import com.yahoo.mobile.client.android.abu.tv.common.view.AuthorInfoView
import com.yahoo.mobile.client.android.abu.tv.common.viewholder.ViewHolder
import com.yahoo.mobile.client.android.abu.tv.model.stream.CanvassInfo
import com.yahoo.mobile.client.android.abu.tv.tvstream.viewholder.model.TvCardViewModel
import com.yahoo.mobile.client.share.logging.Log

/**
 * TV entity card container view viewholder
 */
class TvCardViewHolder(
        context: Context,
        @LayoutRes layoutRes: Int,
        parent: ViewGroup?) : ViewHolder<TvCardViewHolder.Model<*>, TvCardViewHolder.ViewClickCallbacks>(
        context, layoutRes, parent) {

    /**
     * The data model
     */
    interface Model<T> {
        val data: T?
        val name: String?
        val thumbnailUrl: String?
        val createTime: Long
        val ownerId: String?
        val message: CharSequence?
        val title: String?
        val miscText: String?
        val canvassTitle: String?
        val postId: String?
        var menuList: List<MenuData>?
        var extras: Bundle?
        val capterm: String?
        val canvassInfo: CanvassInfo?
        fun showHeader(): Boolean
    }

    /**
     * One object takes the card's own clicks, the menu button's events and follow-button clicks,
     * so setting callbacks wires all three.
     */
    interface ViewClickCallbacks : ViewHolder.Callbacks, MenuButton.MenuButtonListener, FollowButton.OnClickedListener {
        fun onCommentMessageClicked(model: Model<*>?)

        fun onTitleClicked(model: Model<*>?)

        fun onAuthorClicked(model: Model<*>?)
    }

    private lateinit var authorInfoView: AuthorInfoView
    private lateinit var commentView: CommentView
    private lateinit var innerContainer: FrameLayout
    private lateinit var menuButton: MenuButton
    private lateinit var miscTextView: TextView
    private lateinit var titleTextView: TextView

    /**
     * Set at the end of each bind; the comment click listener and showInnerOnly read it later, and
     * it stays null until the first bind.
     */
    private var model: Model<*>? = null
    private var innerViewHolder: ViewHolder<*, *>? = null
    /**
     * Only the three-argument bind changes this, so a plain bind reuses whatever value was set
     * last.
     */
    private var authorInfoClickable = false

    /**
     * Fills the header, inner holder, comment view, title and misc text in that order, then keeps
     * the model for the comment view's listener.
     */
    override fun bind(model: Model<*>) {
        bindHeader(model)
        bindInnerViewHolder(model)
        bindResponsedMessage(model)
        bindTitleView(model)
        bindMiscView(model)

        commentView.setOnClickListener(replyMessageModelListener)
        this.model = model
    }

    /**
     * The setter also hands the callbacks to menuButton, which onCreate assigns, so callbacks can
     * only be set after onCreate has run.
     */
    override var callbacks: ViewClickCallbacks?
        get() = super.callbacks
        set(value) {
            super.callbacks = value
            menuButton.setMenuButtonListener(value)
        }

    /**
     * The flag is stored before bind so that bindHeader sees it; the menu is bound afterwards with
     * the model's menu list, the given root view and the model's extras.
     */
    fun bind(model: Model<*>, authorInfoClickable: Boolean, rootView: View?) {
        this.authorInfoClickable = authorInfoClickable
        bind(model)
        menuButton.bind(model.menuList, rootView, model.extras)
    }

    /**
     * Shows the header and menu when showHeader() is true and removes both from layout otherwise;
     * the follow count is bound only for a TvCardViewModel whose host is non-null.
     */
    private fun bindHeader(model: Model<*>) {
        if (model.showHeader()) {
            authorInfoView.bind(model.thumbnailUrl, model.name, model.createTime, model.capterm)
            authorInfoView.visibility = View.VISIBLE
            menuButton.visibility = View.VISIBLE
            if (model is TvCardViewModel) {
                val host = model.data.host
                if (host != null) {
                    authorInfoView.bindFollowCount(host.entityId, host.type)
                }
            }
        } else {
            authorInfoView.visibility = View.GONE
            menuButton.visibility = View.GONE
        }
        // The tag carries the model so that handleAuthorInfoClick and the author listener can
        // report it without holding a reference.
        if (authorInfoClickable) {
            authorInfoView.tag = model
            authorInfoView.setOnClickListener(authorInfoViewListener)
            authorInfoView.onAuthorClickListener = authorClickListener
        }
    }

    private fun bindInnerViewHolder(model: Model<*>) {
        val innerVH = innerViewHolder
        if (innerVH != null) {
            // Assumes the inner holder was built for the same Model type, since the cast is
            // unchecked.
            @Suppress("UNCHECKED_CAST")
            (innerVH as ViewHolder<Model<*>, *>).bind(model)
        }
    }

    /**
     * A null miscText hides the view but keeps its space, so the layout does not shift between
     * cards.
     */
    private fun bindMiscView(model: Model<*>) {
        val misc = model.miscText
        if (misc == null) {
            miscTextView.visibility = View.INVISIBLE
        } else {
            miscTextView.text = misc
            miscTextView.visibility = View.VISIBLE
        }
    }

    /**
     * The comment view appears only when the model has canvass info and comments are enabled, and
     * it shows that info's comment count.
     */
    private fun bindResponsedMessage(model: Model<*>) {
        val canvassInfo = model.canvassInfo
        if (shouldShowCommentView(canvassInfo)) {
            commentView.setup(if (canvassInfo != null) canvassInfo.commentsCount else 0)
            commentView.visibility = View.VISIBLE
        } else {
            commentView.visibility = View.GONE
        }
    }

    private fun bindTitleView(model: Model<*>) {
        val title = model.title
        // A missing title keeps its space; the tag and listener below are set either way.
        if (title == null) {
            titleTextView.visibility = View.INVISIBLE
        } else {
            titleTextView.text = title
            titleTextView.visibility = View.VISIBLE
        }
        titleTextView.tag = model
        titleTextView.setOnClickListener(titleClickListener)
    }

    /**
     * Reads the callbacks and model when the click happens, so a click before the first bind or
     * without callbacks does nothing.
     */
    private val replyMessageModelListener = View.OnClickListener {
        val callbacks = callbacks
        val model = model
        if (model != null && callbacks != null) {
            callbacks.onCommentMessageClicked(model)
        }
    }


    private val authorInfoViewListener: View.OnClickListener = View.OnClickListener { view ->
        handleAuthorInfoClick(this, view)
    }
    /**
     * Handles clicks from inside AuthorInfoView: author clicks report the model found in the tag
     * of the view they are given, capterm clicks are ignored, and follow clicks go straight to the
     * callbacks.
     */
    private val authorClickListener: AuthorInfoView.AuthorClickListener = object : AuthorInfoView.AuthorClickListener {
        override fun onAuthorClick(v: View) {
            callbacks.let {
                if (it != null) {
                    val model = v.tag as Model<*>
                    it.onAuthorClicked(model)
                }
            }
        }

        override fun onCaptermClick(v: View) {}
        override fun onFollowButtonClicked(context: Context, id: String, type: FollowType, latestState: FollowState, isUpdatedSuccess: Boolean) {
            callbacks?.onFollowButtonClicked(context, id, type, latestState, isUpdatedSuccess)
        }
    }

    private val titleClickListener: View.OnClickListener = View.OnClickListener { view ->
        onTitleClick(this, view)
    }

    // Lets touches around the comment view's hit rect reach the comment view
    private fun increaseMessageTouchArea() {
        // Touch delegation takes the comment view's hit rect, after each layout, grown on every
        // side by toPixels(20f), twice that on the right. If that returns 60, the rect goes 60 up,
        // 60 down, 60 left and 120 right, and touches inside it go to the comment view.
        commentView.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            val rect = Rect()
            view.getHitRect(rect)
            val pixels = context.toPixels(20f)
            rect.top -= pixels
            rect.bottom += pixels
            rect.left -= pixels
            rect.right += pixels * 2
            (view.parent as? View)?.touchDelegate = TouchDelegate(rect, view)
        }
    }

    /**
     * Shared by bindResponsedMessage and showInnerOnly, so both apply the same rule about showing
     * comments.
     */
    private fun shouldShowCommentView(canvassInfo: CanvassInfo?): Boolean {
        return canvassInfo != null && CanvassManager.isCommentEnabled(context)
    }

    /**
     * Every lateinit view field is assigned here, so any bind, setInnerViewHolder or showInnerOnly
     * call must come after this.
     */
    override fun onCreate(itemView: View) {
        authorInfoView = itemView.findViewById(R.id.author_info)
        commentView = itemView.findViewById(R.id.comment_view)
        innerContainer = itemView.findViewById(R.id.canvass_container)
        menuButton = itemView.findViewById(R.id.video_menu)
        miscTextView = itemView.findViewById(R.id.tv_misc)
        titleTextView = itemView.findViewById(R.id.tv_title)
        increaseMessageTouchArea()
    }

    /**
     * Keeps the reference that bindInnerViewHolder uses; passing null only logs and clears the
     * reference, leaving any earlier view in the container.
     */
    fun setInnerViewHolder(innerViewHolder: ViewHolder<*, *>?) {
        this.innerViewHolder = innerViewHolder

        if (innerViewHolder != null) {
            val innerView = innerViewHolder.itemView
            var layoutParams = innerView.layoutParams
            // The inner view's FrameLayout params are kept; any other params are replaced with
            // full width and wrapped height.
            if (layoutParams !is FrameLayout.LayoutParams) {
                layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
            }

            // Clearing first keeps the container to a single inner view when a holder is swapped.
            innerContainer.removeAllViews()
            innerContainer.addView(innerView, layoutParams)
        } else {
            Log.e(TAG, "innerViewHolder is null!")
        }
    }

    /**
     * Inner-only stretches the card and container to the parent's height and removes every other
     * part from layout; the other branch restores wrapped heights.
     */
    fun showInnerOnly(isInnerOnly: Boolean) {
        if (isInnerOnly) {
            itemView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            innerContainer.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            authorInfoView.visibility = View.GONE
            commentView.visibility = View.GONE
            menuButton.visibility = View.GONE
            miscTextView.visibility = View.GONE
            titleTextView.visibility = View.GONE
        } else {
            itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            innerContainer.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Restoring shows the header, menu, misc text and title without reading the model;
            // only the comment view is checked again against the stored model.
            authorInfoView.visibility = View.VISIBLE

            if (shouldShowCommentView(model?.canvassInfo)) {
                commentView.visibility = View.VISIBLE
            } else {
                commentView.visibility = View.GONE
            }

            menuButton.visibility = View.VISIBLE
            miscTextView.visibility = View.VISIBLE
            titleTextView.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * Used as the log tag for the null inner holder message.
         */
        private const val TAG = "EntityCardViewHolder"

        /** The title's click: reports the model kept in the view's tag. */
        @JvmStatic
        fun onTitleClick(holder: TvCardViewHolder, view: View) {
            // The tag is the model set by bindTitleView.
            holder.callbacks?.onTitleClicked(view.tag as Model<*>)
        }

        /** The comment row's click: reports the bound model. */
        @JvmStatic
        fun handleCardClick(holder: TvCardViewHolder, view: View) {
            // Like replyMessageModelListener, this does nothing until a model is bound and
            // callbacks are set.
            val callbacks = holder.callbacks
            val model = holder.model
            if (model != null && callbacks != null) {
                callbacks.onCommentMessageClicked(model)
            }
        }

        /** The author header's click: reports the model kept in the view's tag. */
        @JvmStatic
        fun handleAuthorInfoClick(holder: TvCardViewHolder, view: View) {
            // The tag holds the model only when bindHeader ran with authorInfoClickable true,
            // since that is where it is set.
            holder.callbacks?.onAuthorClicked(view.tag as Model<*>)
        }
    }
}
