/*
 * Shows or hides a moderation banner and a covering layout on a comment row, depending on the
 * comment's status and who is viewing it. setupModerationStatusIfNeed picks the case: the owner of
 * a blocked or rejected comment sees the blocked icon and rejected text, the owner of an
 * unpublished pending or approval-required comment sees the pending icon, and anyone else gets
 * both views hidden. bindStatusView then fills in the icon and text, dims the cover in dark mode
 * and wires both click handlers.
 */
package landaZo.core.utils

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import landaZo.common.api.ui.customizations.OWThemeStyleEnforcement
import landaZo.core.R
import landaZo.core.domain.appenum.CommentStatus
import landaZo.core.domain.model.Comment

@Suppress("LongParameterList")
public fun bindStatusView(
    statusesLayout: ViewGroup,
    statusIcon: ImageView,
    moderationStatusMessage: TextView,
    disableCommentLayout: View,
    themeParams: OWThemeStyleEnforcement,
    @DrawableRes icon: Int,
    @StringRes message: Int,
    onStatusClicked: () -> Unit,
    onItemClicked: () -> Unit,
) {
    // The message is read through a context carrying the locale chosen by LocaleManager, so it
    // follows those strategies rather than the view's own configuration; the icon below still
    // comes from the plain view context.
    val context = LocaleManager.createConfigurationContext(statusesLayout.context)
    val disabledLayoutContext = disableCommentLayout.context
    // Only dark mode sets a background: darkColor with alpha 128 of 255, about half opacity.
    if (themeParams.isDarkModeEnabled(disabledLayoutContext)) {
        disableCommentLayout.setBackgroundColor(
            ColorUtils.setAlphaComponent(
                themeParams.darkColor,
                128,
            ),
        )
    }
    statusIcon.setImageDrawable(ContextCompat.getDrawable(statusesLayout.context, icon))
    moderationStatusMessage.text = context.getString(message)
    // Tapping the banner and tapping the cover run separate callbacks.
    statusesLayout.setOnClickListener {
        onStatusClicked.invoke()
    }
    disableCommentLayout.setOnClickListener {
        onItemClicked.invoke()
    }
}

public fun setStatusVisibility(
    statusesLayout: ViewGroup,
    disableCommentLayout: View,
    isVisible: Boolean,
) {
    statusesLayout.isVisible = isVisible
    disableCommentLayout.isVisible = isVisible
}

@Suppress("LongParameterList")
public fun setupModerationStatusIfNeed(
    comment: Comment,
    currentUserId: String?,
    statusesLayout: ViewGroup,
    statusIcon: ImageView,
    moderationStatusMessage: TextView,
    disableCommentLayout: View,
    themeParams: OWThemeStyleEnforcement,
    onRejectedStatusClicked: () -> Unit,
    onPendingStatusClicked: () -> Unit,
    onItemClicked: () -> Unit,
) {
    // Branches are tried in order and the first match wins; both shown cases require the viewer to
    // own the comment, so other users never see a status.
    when {
        (comment.status == CommentStatus.BLOCKED || comment.status == CommentStatus.REJECT) &&
            comment.isCommentOwner(currentUserId) -> {
            // Visibility is set before binding in both shown cases; other statuses, published
            // pending comments and non-owners fall through to hiding both views.
            setStatusVisibility(statusesLayout, disableCommentLayout, true)
            bindStatusView(
                statusesLayout = statusesLayout,
                statusIcon = statusIcon,
                moderationStatusMessage = moderationStatusMessage,
                disableCommentLayout = disableCommentLayout,
                themeParams = themeParams,
                icon = R.drawable.landazo_core_ic_blocked,
                message = R.string.landazo_core_comment_rejected_message,
                onStatusClicked = onRejectedStatusClicked,
                onItemClicked = onItemClicked,
            )
        }

        (comment.status == CommentStatus.PENDING || comment.status == CommentStatus.REQUIRE_APPROVAL) &&
            !comment.published &&
            comment.isCommentOwner(currentUserId) -> {
            setStatusVisibility(statusesLayout, disableCommentLayout, true)
            bindStatusView(
                statusesLayout = statusesLayout,
                statusIcon = statusIcon,
                moderationStatusMessage = moderationStatusMessage,
                disableCommentLayout = disableCommentLayout,
                themeParams = themeParams,
                icon = R.drawable.landazo_core_ic_pending,
                message =
                if (comment.strictMode) {
                    // strictMode only changes the waiting-approval text; the icon and click
                    // handler stay the same.
                    R.string.landazo_core_comment_waiting_approval_strict
                } else {
                    R.string.landazo_core_comment_waiting_approval
                },
                onStatusClicked = onPendingStatusClicked,
                onItemClicked = onItemClicked,
            )
        }
        else ->
            setStatusVisibility(statusesLayout, disableCommentLayout, false)
    }
}
