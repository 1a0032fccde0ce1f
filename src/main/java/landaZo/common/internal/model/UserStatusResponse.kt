/*
 * Response wrapper that carries a single UserStatus value and nothing else.
 */
package landaZo.common.internal.model

import landaZo.common.api.model.UserStatus

data class UserStatusResponse(val userStatus: UserStatus)
