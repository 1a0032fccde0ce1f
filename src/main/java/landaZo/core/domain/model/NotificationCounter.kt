/*
 * Pairs a total count, stored as a String rather than a number, with an unread flag.
 */
package landaZo.core.domain.model

internal data class NotificationCounter(
    val totalCount: String,
    val unread: Boolean
)
