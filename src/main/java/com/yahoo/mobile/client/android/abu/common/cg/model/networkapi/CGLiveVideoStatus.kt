package com.yahoo.mobile.client.android.abu.common.cg.model.networkapi

/**
 * Parsing matches these names ignoring case, so renaming an entry changes which server values are
 * recognized.
 */
enum class CGLiveVideoStatus {
    /**
     * Pre-live stage
     */
    SCHEDULED,
    /**
     * Live stage
     */
    LIVE,
    /**
     * Live replay stage
     */
    REPLAY,
    /**
     * Live has ended. Before optimized version appear
     */
    PRE,
    /**
     * Live has ended. After optimized version appear
     */
    POST,
    /**
     * Live has ended. No archive video
     */
    NO_ARCHIVE,
    /**
     * Unknown state
     */
    UNKNOWN
}
