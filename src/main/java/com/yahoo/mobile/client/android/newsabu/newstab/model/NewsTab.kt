/*
 * Models a news tab as parcelable data: the tab carries an id, display name, space id and a list
 * of widgets, and each widget's style and type use enums whose fieldValue holds a snake_case
 * string.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.model

import android.os.Parcelable

import com.yahoo.mobile.client.android.abu.common.cg.CGRequest

import kotlinx.parcelize.Parcelize

@Parcelize
data class NewsTab(
    val id: String,
    val displayName: String,
    val widgets: List<Widget>,
    val spaceId: Long
) : Parcelable {

    /**
     * Every field is nullable, so any of them may be absent; only cgRequest has a default, null.
     */
    @Parcelize
    data class Widget(
        val id: String?,
        val moreLink: String?,
        val displayName: String?,
        val presentationStyle: PresentationStyle?,
        val type: Type?,
        val url: String?,
        val cgRequest: CGRequest? = null
    ) : Parcelable {

        companion object {
            /**
             * Holds presentation styles, not Type constants: just Stream and FollowingStream.
             */
            val WIDGET_STREAM_MODULE = listOf(
                PresentationStyle.Stream,
                PresentationStyle.FollowingStream,
            )
        }

        enum class PresentationStyle(val fieldValue: String) {
            Ntk("ntk"),
            BreakingNews("breaking_news"),
            Stream("stream"),
            Shortcuts("shortcuts"),
            EmbedBlock("embed_block"),
            FollowingStream("following_stream")
        }

        /**
         * Type has more constants than PresentationStyle, so Editorial, ContentList, MultiStream
         * and NtkStream have no style of the same name.
         */
        enum class Type(val fieldValue: String) {
            Ntk("ntk"),
            BreakingNews("breaking_news"),
            EmbedBlock("embed_block"),
            Editorial("editorial"),
            ContentList("content_list"),
            Stream("stream"),
            MultiStream("multi_stream"),
            NtkStream("ntk_stream"),
            Shortcuts("shortcuts"),
            FollowingStream("following_stream"),
        }
    }

    enum class CustomizedTabId(val fieldValue: String) {
        Follow("follow")
    }
}
