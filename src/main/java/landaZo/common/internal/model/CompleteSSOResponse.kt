package landaZo.common.internal.model

/** The end of a single sign-on: the user the SDK now acts for, and its token. */
data class CompleteSSOResponse(
    val autoComplete: Boolean,
    val networkId: String,
    val success: Boolean,
    val token: String,
    val userId: String?,
)
