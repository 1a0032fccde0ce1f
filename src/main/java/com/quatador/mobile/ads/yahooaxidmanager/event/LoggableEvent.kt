package com.quatador.mobile.ads.yahooaxidmanager.event

import io.opentelemetry.api.logs.Severity

/** An analytics event of the AXID manager: its name, its attributes and how severe it is. */
abstract class LoggableEvent(
    val name: String,
    val severity: Severity,
) {
    abstract val params: HashMap<String, String>
}
