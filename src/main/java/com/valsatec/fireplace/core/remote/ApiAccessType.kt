package com.valsatec.fireplace.core.remote

/**
 * Read-only calls and calls that write go to different hosts.
 */
enum class ApiAccessType {
    RO,
    RW
}
