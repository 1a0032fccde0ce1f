package landaZo.core.domain.exceptions

/** The server reports the SDK as turned off for this spot. */
class SdkDisabledException(message: String? = "SDK is disabled") : Exception(message)
