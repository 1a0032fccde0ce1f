package landaZo.core.domain.model

import landaZo.core.view.typingview.RealTimeViewType

/**
 * This class represents real time information.
 */
internal data class RealTimeInfo(

    val realTimeType: RealTimeViewType,

    val blitzCounter: Int,
    val typingCounter: Int
)
