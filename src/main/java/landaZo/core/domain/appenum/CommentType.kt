/*
 * Works out one display category for a comment from the types of its content parts. from drops
 * user mentions and videos, removes duplicate types, and maps a single remaining type directly.
 * With two or more, fixed text-plus-media pairs are checked first, and otherwise the first two
 * distinct types are tried in turn. Types that cannot be mapped raise
 * CommentTypeNotSupprotedException.
 */
package landaZo.core.domain.appenum

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import landaZo.core.data.remote.model.ContentRemote
import landaZo.core.data.remote.model.ContentRemoteType
import landaZo.core.domain.exceptions.CommentTypeNotSupprotedException
import landaZo.core.utils.logger.OWLogger

@Parcelize
enum class CommentType : Parcelable {
    TEXT,
    TEXT_AND_IMAGE,
    TEXT_AND_ANIMATION,
    IMAGE,
    ANIMATION,
    LINK_PREVIEW,
    TEXT_AND_LINK_PREVIEW,
    ;

    companion object {
        /**
         * Null and any type not listed, such as USER_MENTION or VIDEO, throw rather than returning
         * a default.
         */
        private fun getCommentType(remoteType: ContentRemoteType?) = when (remoteType) {
            ContentRemoteType.TEXT -> TEXT
            ContentRemoteType.IMAGE -> IMAGE
            ContentRemoteType.ANIMATION -> ANIMATION
            ContentRemoteType.PREVIEW_LINK -> LINK_PREVIEW
            else -> throw CommentTypeNotSupprotedException(remoteType.toString())
        }

        /**
         * If type1 cannot be mapped the failure is logged and type2 is tried; if type2 also fails,
         * that exception reaches the caller.
         */
        private fun getKnownContentType(type1: ContentRemoteType?, type2: ContentRemoteType?) = try {
            getCommentType(type1)
        } catch (e: CommentTypeNotSupprotedException) {
            OWLogger.w("CommentType not supported", throwable = e)
            getCommentType(type2)
        }

        private fun isTextAndAnimation(contentList: List<ContentRemote>) =
            contentList.any { it.type == ContentRemoteType.TEXT } && contentList.any { it.type == ContentRemoteType.ANIMATION }

        private fun isTextAndImage(contentList: List<ContentRemote>) =
            contentList.any { it.type == ContentRemoteType.TEXT } && contentList.any { it.type == ContentRemoteType.IMAGE }

        private fun isTextAndLink(contentList: List<ContentRemote>) =
            contentList.any { it.type == ContentRemoteType.TEXT } && contentList.any { it.type == ContentRemoteType.PREVIEW_LINK }

        internal fun from(content: List<ContentRemote>): CommentType {
            // User mentions and videos do not decide the comment type
            val remoteRelevantContentList = content.map { it.type }
                .filter { it != ContentRemoteType.USER_MENTION && it != ContentRemoteType.VIDEO }
                .toSet()
            // An empty set makes firstOrNull return null, so a comment with only mentions or
            // videos throws.
            if (remoteRelevantContentList.size <= 1) {
                return getCommentType(remoteRelevantContentList.firstOrNull())
            } else {
                // toSet keeps first-seen order, so these are the first two distinct relevant types
                // in the content list.
                val (type1, type2) = remoteRelevantContentList.take(2)
                // Checked in order, so content with text, image and animation gives
                // TEXT_AND_IMAGE; IMAGE with ANIMATION matches none and gives IMAGE through
                // getKnownContentType.
                return when {
                    isTextAndImage(content) -> TEXT_AND_IMAGE
                    isTextAndAnimation(content) -> TEXT_AND_ANIMATION
                    isTextAndLink(content) -> TEXT_AND_LINK_PREVIEW
                    else -> getKnownContentType(type1, type2)
                }
            }
        }
    }
}
