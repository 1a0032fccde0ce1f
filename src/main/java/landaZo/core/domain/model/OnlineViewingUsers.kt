/*
 * Wraps a single integer count so that it has its own type.
 */
package landaZo.core.domain.model

data class OnlineViewingUsers(val count: Int)
