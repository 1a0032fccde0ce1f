package com.quatador.mobile.ads.yahooaxidmanager.model

/** The AXIDs stored for one guid, one per ad network; a network without one holds null. */
data class AxidMap(
    var gamAxidData: AxidData? = null,
    var taboolaAxidData: AxidData? = null,
    var dv360AxidData: AxidData? = null,
    var ydspAxidData: AxidData? = null,
) {
    fun isEmpty(): Boolean =
        gamAxidData == null && taboolaAxidData == null && dv360AxidData == null && ydspAxidData == null
}
