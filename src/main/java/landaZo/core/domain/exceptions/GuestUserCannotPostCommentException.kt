/*
 * Signals that a guest user tried to post a comment.
 */
package landaZo.core.domain.exceptions

internal class GuestUserCannotPostCommentException : Throwable() {
    override val message: String? = "Guest user cannot post comment"
}
