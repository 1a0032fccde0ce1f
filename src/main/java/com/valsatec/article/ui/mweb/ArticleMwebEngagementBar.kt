/*
 * Renders a single-row engagement bar for an article. When it is hidden or given no items, it
 * returns without emitting anything. Otherwise it draws a full-width row with a 1dp divider along
 * its top edge, split by SpaceBetween into a left group and a right group. The left group holds at
 * most the first comment item, with its icon and optional count text. The right group holds every
 * other enabled item that is not left-aligned, each as an icon button. Each tap hands the tapped
 * item back to onItemClick. A private preview renders a sample list.
 */
package com.valsatec.article.ui.mweb

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valsatec.article.ui.R

/**
 * Composable function that displays the article engagement bar.
 * The comment item is shown on the left, the other enabled items on the right.
 *
 * @param modifier Modifier for the entire engagement bar.
 * @param isVisible Whether the engagement bar is visible.
 * @param onItemClick Callback for when an engagement bar item is clicked.
 * @param engagementBarItemList List of engagement bar items to display.
 */
@Composable
fun ArticleMwebEngagementBar(
    modifier: Modifier = Modifier,
    isVisible: Boolean,
    onItemClick: (ArticleMwebEngagementBarItem) -> Unit,
    engagementBarItemList: List<ArticleMwebEngagementBarItem> = emptyList()
) {
    // Returning early emits no layout at all, so the bar takes up no space. An empty list is
    // handled the same way as a hidden bar.
    if (!isVisible || engagementBarItemList.isEmpty()) {
        return
    }
    // The Context is read here because the count text below needs getString and getQuantityString,
    // and plural strings require Resources.
    val context = LocalContext.current
    val backgroundColor = colorResource(R.color.article_ui_sdk_appbar_background)
    val iconColor = colorResource(R.color.article_ui_sdk_icon_color)
    val dividerColor = colorResource(R.color.article_ui_sdk_engagement_bar_divider)

    // Container for the entire engagement bar View
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundColor) // Use the resolved color value
            .drawWithContent {
                // Drawing the content first puts the divider on top of the children. Because this
                // modifier comes before padding, the line at y=0 spans the full width, outside the
                // 16dp horizontal inset.
                drawContent()
                // Draw top border line
                drawLine(
                    color = dividerColor,
                    start = Offset(0f, 0f),
                    end = Offset(size.width, 0f),
                    strokeWidth = 1.dp.toPx()
                )
            }
            .padding(horizontal = 16.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween, // Distributes children along the main axis
        verticalAlignment = Alignment.CenterVertically // Centers children vertically
    ) {
        // Left section
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only the first comment item in the list is used. Any further comment items are also
            // excluded from the right group, so they are never shown. If the comment item is
            // disabled, the left group stays empty and the right group is still pushed to the end.
            engagementBarItemList.firstOrNull { it is ArticleMwebEngagementBarCommentItem }?.let { item ->
                if (item.enabled) {
                    IconButton(
                        onClick = { onItemClick(item) }
                    ) {
                        // The accessibility label is always the fixed view-comments string, even
                        // if the item supplies its own contentDescription.
                        Icon(
                            painter = painterResource(item.iconResId),
                            contentDescription = context.getString(R.string.article_ui_sdk_view_comments),
                            modifier = Modifier.size(24.dp),
                            tint = iconColor // Set icon tint here
                        )
                    }


                    // Comment count text
                    val commentItem = item as? ArticleMwebEngagementBarCommentItem
                    // A failed cast falls back to false. Because the item was found with an
                    // is-check, the cast always succeeds here.
                    val showCountOnly = commentItem?.showCountOnly ?: false
                    // A null count shows the icon alone with no text beside it.
                    commentItem?.count?.let { count: Int ->
                        if (showCountOnly) {
                            Text(
                                text = count.toString(),
                                color = iconColor,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium
                            )
                        } else {
                            // Example: with showCountOnly set and count 5, the label reads "5".
                            // Without it, count 0 shows the view-comments label, and count 5 shows
                            // the plural string formatted with 5.
                            val countText = if (count == 0) {
                                context.getString(R.string.article_ui_sdk_view_comments)
                            } else {
                                // The count is passed twice: once to select the plural form and
                                // once as the format argument.
                                context.resources.getQuantityString(
                                    R.plurals.article_ui_sdk_number_of_reactions,
                                    count,
                                    count
                                )
                            }
                            Text(
                                text = countText,
                                color = iconColor,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium
                            )
                        }

                    }
                }

            }

        }

        // Right section
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Items with leftAligned set are drawn in neither group unless they are the comment
            // item, which the left group handles. Disabled items are dropped rather than shown
            // greyed out.
            val nonLeftAlignedItems = engagementBarItemList
                .filter { !it.leftAligned && it.enabled && it !is ArticleMwebEngagementBarCommentItem }
            for (item in nonLeftAlignedItems) {
                IconButton(
                    onClick = { onItemClick(item) }
                ) {
                    // When an item has no contentDescription, its id becomes the accessibility
                    // label.
                    Icon(
                        painter = painterResource(item.iconResId),
                        contentDescription = item.contentDescription ?: item.id,
                        modifier = Modifier.size(24.dp),
                        tint = iconColor // Set icon tint here
                    )
                }
            }
        }


    }


}

// Preview functions
@Preview(name = "EngagementBar")
@Composable
private fun PreviewEngagementBarView() {
    // The sample list mixes a comment item with several other item kinds, to show how the bar
    // sorts them between the two groups.
    ArticleMwebEngagementBar(
        isVisible = true,
        onItemClick = {},
        engagementBarItemList = listOf(
            ArticleMwebEngagementBarCommentItem(5),
            ArticleMwebEngagementBarBookmarkItem(false),
            ArticleMwebEngagementBarCustomPreviewItem,
            ArticleMwebEngagementBarCopyLinkItem,
            ArticleMwebEngagementBarShareItem,
            ArticleMwebEngagementBarFontSizeItem
        )
    )
}
