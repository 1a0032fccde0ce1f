package landaZo.core.domain.model

import android.os.Parcelable
import android.view.View

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

import landaZo.core.domain.appenum.CommentStatus
import landaZo.core.domain.appenum.CommentType

/**
 * Class that represents single comment in conversation
 * @property content collection of [Content] of comment
 * @property deleted shows if comment was deleted
 * @property depth nesting level of comment
 * @property edited if comment was edited
 * @property hasNext shows if there are children comments for this comment
 * @property id id of comment
 * @property offset offset of comment
 * @property parentId id of parent comment, null or empty if comment is top level
 * @property rank [Rank] of comments
 * @property repliesIds id's of [Comment]'s children
 * @property rootComment id of the top level [Comment] by depth
 * @property status [CommentStatus] of comment
 * @property tags set of raw tags of comment
 * @property time time of comment publication
 * @property userId id of [User] that owns comment
 * @property writtenAt time when comment was sent
 * @property isHide shows if comment should not be shown in UI
 * @property isViewMoreRepliesType is comment of "View more replies" type
 * @property repliesShownAmount amount of replies shown
 * @property published is the comment published
 * @property parentUserId id of user owner of parent comment
 * @property isMuted is the user that owns the comment muted
 * @property commentUser user that owns the current comment
 * @property parentUserName name of user owner of parent comment
 * @property isNewBlitzComment shows if that's comment from current blitz session that wasn't shown yet
 * @property commentType type of comment [CommentType]
 * @property labels labels of comment
 * @property strictMode strict mode flag of comment
 * @property replies list of replies for the comment
 * @property isTextMinimized flag to minimize long comments
 * @property repliesCount amount of replies of the comment
 * @property totalRepliesCount total amount of replies of the comment
 */
@Parcelize
data class Comment(
    val content: List<Content>,
    var deleted: Boolean,
    var isReported: Boolean = false,
    var isTextMinimized: Boolean = true,
    var depth: Int,
    var edited: Boolean,
    var hasNext: Boolean,
    val id: String,
    var offset: Int,
    var parentId: String?,
    var rank: Rank? = null,
    var repliesIds: MutableList<String>?,
    var repliesCount: Int = 0,
    var totalRepliesCount: Int = 0,
    var rootComment: String?,
    var status: CommentStatus,
    /**
     * Raw tags of comment, may contain the "appeal" tag
     */
    var tags: Set<String>,
    val time: Double,
    var userId: String?,
    var writtenAt: Double,
    var isHide: Boolean = false,
    var published: Boolean,
    var parentUserId: String? = null,
    var commentUser: User? = null,
    var parentUserName: String? = null,
    var isNewBlitzComment: Boolean = false,
    var commentType: CommentType = CommentType.TEXT,
    var labels: CommentLabels? = null,
    var strictMode: Boolean = false,
    var parent: Comment? = null,
) : Parcelable {
    /**
     * Properties declared in the body are not parceled and are not part of copy, toString or the
     * generated component functions.
     */
    @IgnoredOnParcel
    var isViewMoreRepliesType = false

    @IgnoredOnParcel
    var repliesShownAmount: Int = 0

    @IgnoredOnParcel
    var replies: List<Comment> = emptyList()

    constructor(
        id: String,
    ) : this(
        deleted = false,
        depth = 0,
        edited = false,
        hasNext = false,
        offset = 0,
        parentId = null,
        rootComment = null,
        status = CommentStatus.UNKNOWN,
        time = 0.0,
        userId = null,
        writtenAt = 0.0,
        published = false,
        content = emptyList(),
        id = id,
        tags = emptySet(),
        repliesIds = ArrayList(),
    )

    /**
     * With id "abc" this gives "VIEW_MORE_REPLIES_ID_abc".
     */
    val viewMoreRepliesId: String
        get() = VIEW_MORE_REPLIES_ID + id

    @IgnoredOnParcel
    val alreadyLoadedCommentRepliesSize: Int
        get() = repliesIds?.size ?: 0

    /**
     * Replies count: [totalRepliesCount] when it is positive, otherwise [repliesCount]
     */
    @IgnoredOnParcel
    val totalInnerRepliesCount: Int
        get() = if (totalRepliesCount > 0) {
            // With totalRepliesCount 0 and repliesCount 3, the result is 3.
            totalRepliesCount
        } else {
            repliesCount
        }

    @IgnoredOnParcel
    val isAutoRejected: Boolean
        get() = status == CommentStatus.REJECT

    @IgnoredOnParcel
    val isMuted: Boolean
        get() = commentUser?.isMuted == true

    @IgnoredOnParcel
    val isRootComment: Boolean
        get() = parentId.isNullOrEmpty()

    /**
     * True for an empty list, so a comment with no replies reports them as hidden.
     */
    fun areRepliesHidden(): Boolean = replies.all { it.isHide }

    /**
     * A null userId matches a null currentUserId, so an ownerless comment counts as owned when no
     * user is given.
     */
    fun isCommentOwner(currentUserId: String?): Boolean = userId == currentUserId

    /**
     * Check if current comment is appealed
     */
    fun hasAppealed(): Boolean = tags.contains(APPEALED_TAG)

    /**
     * For other users' comments, pending or approval-required ones count only while unpublished;
     * blocked and rejected ones always count.
     */
    fun isNotOwnCommentWithModerationStatus(currentUserId: String?): Boolean =
        if (!isCommentOwner(currentUserId)) {
            when {
                (
                    status == CommentStatus.PENDING ||
                        status == CommentStatus.REQUIRE_APPROVAL
                    ) &&
                    published.not() -> true

                status == CommentStatus.BLOCKED -> true
                status == CommentStatus.REJECT -> true
                else -> false
            }
        } else {
            false
        }

    /**
     * Adds the "appeal" tag to [tags]
     */
    fun setAppealed() {
        // tags is a read-only Set, so a new set is assigned. Adding the tag twice has no further
        // effect.
        tags = tags.toMutableSet().also { it.add(APPEALED_TAG) }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Identity is the id alone, so two comments with the same id are equal even if their text,
     * status or replies differ. Use equalsContent to detect changes, and keep hashCode in step
     * with this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Comment
        return id == other.id
    }

    /**
     * Compares only the first content item's text and the display-related fields; id, depth,
     * parentId, tags and userId are ignored. A null rank, user or labels matches only a null on
     * the other side.
     */
    fun equalsContent(other: Comment?): Boolean {
        if (other == null) {
            return false
        }
        return (
            (
                content.isEmpty() && other.content.isEmpty() ||
                    content.isNotEmpty() && other.content.isNotEmpty() && content[0].text == other.content[0].text
                ) &&
                deleted == other.deleted &&
                isReported == other.isReported &&
                offset == other.offset &&
                hasNext == other.hasNext &&
                edited == other.edited &&
                rank?.equalsContent(other.rank) ?: (other.rank == null) &&
                repliesCount == other.repliesCount &&
                totalRepliesCount == other.totalRepliesCount &&
                status == other.status &&
                time == other.time &&
                isHide == other.isHide &&
                published == other.published &&
                commentUser?.equalsContent(other.commentUser) ?: (other.commentUser == null) &&
                isNewBlitzComment == other.isNewBlitzComment &&
                labels?.equalsContent(other.labels) ?: (other.labels == null) &&
                isViewMoreRepliesType == other.isViewMoreRepliesType &&
                repliesShownAmount == other.repliesShownAmount &&
                replies == other.replies
            )
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Body properties (replies, isViewMoreRepliesType, repliesShownAmount) are outside the
     * constructor, so copy resets them to their defaults. tags and parent stay shared with the
     * original.
     */
    fun deepCopy(): Comment {
        return copy(
            content = content.map { it.copy() },
            rank = rank?.copy(),
            repliesIds = repliesIds?.let { ArrayList(it) },
            commentUser = commentUser?.copy(),
            labels = labels?.copy(),
        )
    }

    companion object {
        private const val VIEW_MORE_REPLIES_ID = "VIEW_MORE_REPLIES_ID_"

        private const val APPEALED_TAG = "appeal"
        const val MAX_COMMENT_REPLIES_TO_RETRIEVE = 5
        /**
         * Created once on first access. Because equality is by id, any comment with this id equals
         * the marker.
         */
        val FULL_CONV_AD_MARKER by lazy { Comment("full_conv_ad_marker") }

        /**
         * The id comes from View.generateViewId, so it is a numeric string that stays the same for
         * the life of the process once created.
         */
        val NEXT_PAGE_LOADING_MARKER by lazy {
            Comment(
                id = View.generateViewId().toString(),
            )
        }
    }
}
