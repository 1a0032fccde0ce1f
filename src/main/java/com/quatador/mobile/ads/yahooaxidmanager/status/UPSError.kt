package com.quatador.mobile.ads.yahooaxidmanager.status

/**
 * A failed axid request to UPS: the request could not be made or completed
 * ([Type.SERVICE_REQUEST_ERROR]), or UPS answered with an unsuccessful status
 * ([Type.SERVICE_CONNECTION_ERROR]). It travels as the cause of a YahooAxidException.
 */
class UPSError(
    val type: Type,
    message: String,
    cause: Throwable? = null,
) : Exception(message, cause) {

    enum class Type {
        SERVICE_REQUEST_ERROR,
        SERVICE_CONNECTION_ERROR,
    }

    override fun toString(): String = "UPSError(type=$type, message=$message, cause=${cause?.message})"
}
