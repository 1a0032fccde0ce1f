/*
 * Paging position: offset, page size, and whether more results follow.
 */
package landaZo.core.domain.model

data class Cursor(
    val offset: Int,
    val pageSize: Int,
    val hasNext: Boolean,
)
