/*
 * Shows an author row with an avatar, a title, a relative post time, an optional capterm label and
 * a follow button, inflated from a custom or default layout. Construction inflates the layout,
 * looks up the child views and routes their clicks to a single AuthorClickListener. bind fills in
 * the text and hides the follow button, so bindFollowCount must be called after bind for the
 * button to appear.
 */
package com.yahoo.mobile.client.android.abu.tv.common.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.yahoo.mobile.client.android.abu.common.utils.TimeUtils
import com.yahoo.mobile.client.android.abu.common.view.AvatarFallbackGenerator
import com.yahoo.mobile.client.android.abu.common.view.AvatarImageView
import com.yahoo.mobile.client.android.abu.follow.model.FollowState
import com.yahoo.mobile.client.android.abu.follow.model.FollowType
import com.yahoo.mobile.client.android.abu.follow.model.toFollowType
import com.yahoo.mobile.client.android.abu.follow.view.FollowButton
import com.yahoo.mobile.client.android.abu.tv.R

class AuthorInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {

    var avatarImageView: AvatarImageView? = null
        private set

    /**
     * Child views are nullable because a custom layout may omit any of the ids; every use goes
     * through ?. so a missing view is simply skipped.
     */
    private var tvTitle: TextView? = null
    private var tvSummary: TextView? = null
    private var followButton: FollowButton? = null
    private var tvCapterm: TextView? = null
    /**
     * Receives avatar, capterm and follow-button clicks; while it is null, those clicks are
     * dropped.
     */
    var onAuthorClickListener: AuthorClickListener? = null

    init {
        // A layout attribute of 0 (absent) makes init inflate the default tv_view_author_info
        // layout.
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.AuthorInfoView, defStyleAttr, 0)
        val layout = attributes.getResourceId(R.styleable.AuthorInfoView_layout, 0)
        // The TypedArray is recycled as soon as the single resource id has been read.
        attributes.recycle()
        init(layout)
    }

    private fun init(@LayoutRes layout: Int) {
        if (layout == 0) {
            View.inflate(context, R.layout.tv_view_author_info, this)
        } else {
            View.inflate(context, layout, this)
        }

        avatarImageView = findViewById(R.id.avatar) as AvatarImageView?
        tvTitle = findViewById(R.id.title) as TextView?
        tvSummary = findViewById(R.id.sub_title) as TextView?
        followButton = findViewById(R.id.follow_button) as FollowButton?
        tvCapterm = findViewById(R.id.capterm) as TextView?

        tvCapterm?.setOnClickListener { handleCaptermClick(it) }
        avatarImageView?.setOnClickListener { handleAuthorClick(it) }
        // Follow-button events are forwarded to the author listener with every argument unchanged.
        followButton?.setClickedListener(object : FollowButton.OnClickedListener {
            override fun onFollowButtonClicked(context: Context, id: String, type: FollowType, latestState: FollowState,
                                               isUpdatedSuccess: Boolean) {
                onAuthorClickListener?.onFollowButtonClicked(context, id, type, latestState, isUpdatedSuccess)
            }
        })
    }

    fun bind(url: String?, title: String?, time: Long, capterm: String?) {
        val builder = SpannableStringBuilder(title ?: "")

        tvTitle?.text = builder

        avatarImageView?.let {
            it.setImageURL(url, AvatarFallbackGenerator.getFallbackDrawable(it.context, "entity"))
        }

        // time is multiplied by 1000 before formatting, so it is treated as seconds; for example,
        // 120 becomes 120000 ms, formatted with minute and week resolutions and abbreviated text.
        val relativeTimeString = TimeUtils.getRelativeDateTimeString(
                context, time * 1000, DateUtils.MINUTE_IN_MILLIS,
                DateUtils.WEEK_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE)
        // With a capterm, the summary shows the time followed by dotString, and the capterm label
        // shows it prefixed with '#', so "news" displays as "#news". A null or empty capterm hides
        // the label.
        if (!TextUtils.isEmpty(capterm)) {
            tvSummary?.text = String.format("%s%s", relativeTimeString, dotString)
            tvCapterm?.visibility = View.VISIBLE
            tvCapterm?.text = String.format("#%s", capterm)
        } else {
            tvSummary?.text = relativeTimeString
            tvCapterm?.visibility = View.GONE
        }

        // The button is always hidden here, and only a later bindFollowCount with a non-empty uuid
        // and type shows it again.
        followButton?.visibility = View.GONE
    }

    /**
     * A null or empty uuid or type hides the button. Otherwise, setup receives the uuid and the
     * converted follow type, and its remaining three arguments are null.
     */
    fun bindFollowCount(uuid: String?, type: String?) {
        followButton?.also { button ->
            if (uuid.isNullOrEmpty() || type.isNullOrEmpty()) {
                button.visibility = View.GONE
            } else {
                button.setup(uuid, type.toFollowType(), null, null, null)
                button.visibility = View.VISIBLE
            }
        }
    }

    private fun handleAuthorClick(view: View) {
        onAuthorClickListener?.onAuthorClick(this)
    }

    internal fun handleCaptermClick(view: View) {
        onAuthorClickListener?.onCaptermClick(this)
    }

    /**
     * Extends the follow button's listener so one object handles all three kinds of click. Both
     * author callbacks receive this whole view rather than the child that was tapped.
     */
    interface AuthorClickListener : FollowButton.OnClickedListener {
        fun onAuthorClick(v: View)
        fun onCaptermClick(v: View)
    }

    companion object {
        /**
         * Separator appended after the relative time when a capterm label follows it.
         */
        private const val dotString = "\uff0e"

        /** The avatar's click: reports the whole view to the author listener. */
        @JvmStatic
        fun handleAuthorClick(view: AuthorInfoView, clicked: View) = view.handleAuthorClick(clicked)
    }
}
