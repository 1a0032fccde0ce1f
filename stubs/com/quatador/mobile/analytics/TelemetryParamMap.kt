// Stand-in for the outside analytics SDK (no registry serves it): the parameters of one telemetry record.
package com.quatador.mobile.analytics

class TelemetryParamMap private constructor() : TypeSafeMap() {
    companion object {
        @JvmStatic
        fun withDefaults(): TelemetryParamMap = TelemetryParamMap()
    }
}
