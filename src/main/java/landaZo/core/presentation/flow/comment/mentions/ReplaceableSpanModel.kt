/*
 * Data for one replaceable span; only type is required, and the other fields default to null.
 */
package landaZo.core.presentation.flow.comment.mentions

import landaZo.core.domain.appenum.ContentType

internal data class ReplaceableSpanModel(
  val id: String? = null,
  val userId: String? = null,
  val displayText: String? = null,
  val type: ContentType,
)
