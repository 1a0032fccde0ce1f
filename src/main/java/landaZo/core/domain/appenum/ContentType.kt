/*
 * Maps remote content part types one-to-one onto app content types, including user mentions and
 * videos. Any value not listed, including null, throws ContentTypeNotSupportedException with that
 * value's text as its message.
 */
package landaZo.core.domain.appenum

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import landaZo.core.data.remote.model.ContentRemoteType
import landaZo.core.domain.exceptions.ContentTypeNotSupportedException

@Parcelize
enum class ContentType : Parcelable {
    TEXT,
    IMAGE,
    ANIMATION,
    PREVIEW_LINK,
    USER_MENTION,
    VIDEO,
    ;

    companion object {
        /**
         * Unlike CommentType, USER_MENTION and VIDEO are accepted here; null throws with the
         * message "null".
         */
        @Throws(ContentTypeNotSupportedException::class)
        fun getContentType(remoteContentType: ContentRemoteType?): ContentType =
            when (remoteContentType) {
                ContentRemoteType.TEXT -> TEXT
                ContentRemoteType.IMAGE -> IMAGE
                ContentRemoteType.ANIMATION -> ANIMATION
                ContentRemoteType.PREVIEW_LINK -> PREVIEW_LINK
                ContentRemoteType.USER_MENTION -> USER_MENTION
                ContentRemoteType.VIDEO -> VIDEO
                else -> throw ContentTypeNotSupportedException(remoteContentType.toString())
            }
    }
}
