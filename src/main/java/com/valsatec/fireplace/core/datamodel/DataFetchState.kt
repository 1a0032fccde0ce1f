package com.valsatec.fireplace.core.datamodel

/**
 * Where the fetch of one interactive experience stands.
 */
enum class DataFetchState {
    UNKNOWN,
    IN_PROGRESS,
    DONE,
    ERROR
}
