/*
 * Which live indicator to show: none, typing users, new comments, or both counts together. Typing
 * and NewComments also expose their number as count, while All carries both numbers without a
 * count.
 */
package landaZo.core.view.typingview

sealed class OWLiveIndicatorType {
    data object None : OWLiveIndicatorType()

    data class Typing(val typingCount: Int) : OWLiveIndicatorType() {
        val count: Int get() = typingCount
    }

    data class NewComments(val newCommentsCount: Int) : OWLiveIndicatorType() {
        val count: Int get() = newCommentsCount
    }

    data class All(val typingCount: Int, val newCommentsCount: Int) : OWLiveIndicatorType()
}
