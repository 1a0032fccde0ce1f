package com.yahoo.android.yconfig

/** An error of the config manager: a code and what went wrong. */
class ConfigManagerError(val code: Int, val message: String?) {
    override fun toString(): String = "ConfigManagerError(code=$code, message=$message)"

    companion object {
        const val CODE_READ_FAILED = 1
        const val CODE_FETCH_FAILED = 2
    }
}
