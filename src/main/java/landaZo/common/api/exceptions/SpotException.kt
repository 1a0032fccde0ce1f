package landaZo.common.api.exceptions

/** The base of every error the SDK hands to a host callback. */
open class SpotException(message: String? = null, cause: Throwable? = null) : Exception(message, cause) {
    /** Wraps another error, keeping its message. */
    constructor(cause: Throwable) : this(cause.message, cause)
}
