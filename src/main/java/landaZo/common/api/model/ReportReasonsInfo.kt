/*
 * Holds a message id and an optional parent id, which may be null.
 */
package landaZo.common.api.model

data class ReportReasonsInfo(
    val messageId: String,
    val parentId: String?,
)
