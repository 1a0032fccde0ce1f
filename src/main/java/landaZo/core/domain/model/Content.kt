package landaZo.core.domain.model

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import landaZo.core.domain.appenum.ContentType

/**
 * One piece of a comment: its text, an image, an animation, a link preview or a user mention.
 * A mention holds the start-end pairs of its spans in the text.
 */
@Parcelize
data class Content(
    val id: String? = null,
    val type: ContentType,
    val text: String? = null,
    val title: String? = null,
    val description: String? = null,
    val url: String? = null,
    val previewUrl: String? = null,
    val thumbnailUrl: String? = null,
    val imageId: String? = null,
    val originalUrl: String? = null,
    val originalWidth: Int? = null,
    val originalHeight: Int? = null,
    val previewWidth: Int? = null,
    val previewHeight: Int? = null,
    val userId: String? = null,
    val displayName: String? = null,
    val indexes: Set<Pair<Int, Int>>? = null,
) : Parcelable {
    /** The host a link preview points at, e.g. "example.com" for "https://example.com/a". */
    val domain: String?
        get() = url?.let { Uri.parse(it).host }
}
