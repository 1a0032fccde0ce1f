package com.quatador.mobile.ads.sponsoredmoments.promotions.status

/**
 * An error reported by Promotions SDK
 *  @param type error type of type [PromotionError.Type]
 *  @param description error description.
 */
class PromotionError(val type: Type, val description: String) {

    /**
     * Mirrors the type's numeric code, e.g. DATA_ERROR gives -5.
     */
    val code = type.errorCode

    override fun toString(): String {
        // Prints the enum name, not the numeric code.
        return "[Error Code: $type details: $description]"
    }

    /**
     * Codes are negative and run from -1 to -6.
     */
    enum class Type(val errorCode: Int) {
        SERVICE_ERROR(-1),
        SERVICE_REQUEST_ERROR(-2),
        SERVICE_AUTH_ERROR(-3),
        UPDATE_ERROR(-4),
        DATA_ERROR(-5),
        UNKNOWN(-6)
    }
}
