package com.dratemex.mobile.client.android.om.common

import com.dratemex.mobile.client.android.analytics.events.player.AbstractLiveInStreamBreakItemEvent
import com.dratemex.mobile.client.android.mediaitemprovider.data.OMCustomReferenceData
import com.dratemex.mobile.client.android.om.BATSErrorLogger
import com.dratemex.mobile.client.android.om.MainThreadAsserter
import com.dratemex.mobile.client.android.om.OMAdSessionWrapper
import com.dratemex.mobile.client.android.om.OMEventMultiplexer
import com.dratemex.mobile.client.android.om.OMEventPublisher
import com.dratemex.mobile.client.android.om.OMEventPublisherToLog
import com.dratemex.mobile.client.android.player.VDMSPlayer
import java.lang.reflect.Proxy

/**
 * Makes the parts of a player's ad measurement: the error logger, the main-thread check and the
 * session of each ad. A session's events go, through an [OMEventMultiplexer], to its publishers:
 * the OM SDK library is not part of this build, so the one publisher writes them to the log.
 */
open class OMFactory {

    open val partner: String = "Yahooinc1"

    open fun createBatsLogger(player: VDMSPlayer, omCustomReferenceData: OMCustomReferenceData?): BATSErrorLogger =
        BATSErrorLogger(player, omCustomReferenceData)

    open fun createMainThreadAsserter(): MainThreadAsserter = MainThreadAsserter()

    open fun createAdSessionWrapper(
        partner: String,
        event: AbstractLiveInStreamBreakItemEvent,
        player: VDMSPlayer
    ): OMAdSessionWrapper {
        val referenceData = event.omCustomReferenceData
        val publishers: List<OMEventPublisher> = listOf(OMEventPublisherToLog(referenceData))
        val publisher = Proxy.newProxyInstance(
            OMEventPublisher::class.java.classLoader,
            arrayOf(OMEventPublisher::class.java),
            OMEventMultiplexer(publishers, player, referenceData, this)
        ) as OMEventPublisher
        return OMAdSessionWrapper(partner, event.liveInStreamBreakItem, publisher)
    }
}
