package landaZo.common.api.exceptions

/** The base of every error the SDK hands to a host callback. */
open class SpotException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
