/*
 * Pairs one of four failure categories, each with a fixed negative code, with free-text detail.
 */
package com.quatador.mobile.ads.sponsoredmoments.display.status

class AdsServiceError(val type: Type, val description: String) {

    val code: Int = type.errorCode

    enum class Type(val errorCode: Int) {
        SERVICE_CONNECTION_ERROR(-1),
        SERVICE_REQUEST_ERROR(-2),
        SERVICE_INTERNAL_ERROR(-3),
        OTHER_ERROR(-4)
    }

    /**
     * Prints the enum name rather than the numeric code, e.g. [Error Code: OTHER_ERROR details:
     * x].
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("[")
        sb.append("Error Code: ")
            .append(type)
            .append(" ")
        sb.append("details: ")
            .append(description)
        sb.append("]")
        return sb.toString()
    }
}
