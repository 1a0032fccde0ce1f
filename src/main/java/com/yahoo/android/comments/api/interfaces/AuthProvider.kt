package com.yahoo.android.comments.api.interfaces

/**
 * Both UserDetails fields are nullable, so even a non-null result can lack a guid or token.
 */
interface AuthProvider {
    /**
     * Provides user authentication details.
     *
     * @param refreshToken If true, the provided user details should refresh the token.
     * @return If the user is logged in, an [UserDetails] object with valid authentication details, otherwise null.
     */
    suspend fun getCurrentUserDetails(
        refreshToken: Boolean,
    ): UserDetails?

    /**
     * Wrapper for the user authentication details.
     *
     * @property guid The user's guid (Globally Unique ID).
     * @property token The user's authentication token.
     */
    data class UserDetails(
        internal val guid: String?,
        internal val token: String?,
    )
}
