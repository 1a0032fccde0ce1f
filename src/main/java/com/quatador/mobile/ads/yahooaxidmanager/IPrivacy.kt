package com.quatador.mobile.ads.yahooaxidmanager

import com.quatador.mobile.privacy.ConsentRecord
import com.quatador.mobile.privacy.IAnyAccountConsentListener
import com.quatador.mobile.privacy.IPrivacyTrapsManager

/** The consent records the AXID manager reads, and word of their changes. */
interface IPrivacy {
    val currentConsentRecord: ConsentRecord

    fun getConsentRecordByGuid(guid: String?): ConsentRecord

    /** Registers [listener] in place of the one registered before, if any. */
    fun registerConsentListener(listener: IAnyAccountConsentListener)

    fun unregisterConsentListener()
}

/** [IPrivacy] over the privacy SDK's traps manager. */
internal class Privacy(private val manager: IPrivacyTrapsManager) : IPrivacy {
    private var listener: IAnyAccountConsentListener? = null

    override val currentConsentRecord: ConsentRecord
        get() = manager.currentConsentRecord

    override fun getConsentRecordByGuid(guid: String?): ConsentRecord = manager.getConsentRecordByGuid(guid)

    @Synchronized
    override fun registerConsentListener(listener: IAnyAccountConsentListener) {
        this.listener?.let { manager.unregisterConsentListener(it) }
        this.listener = listener
        manager.registerConsentListener(listener)
    }

    @Synchronized
    override fun unregisterConsentListener() {
        listener?.let { manager.unregisterConsentListener(it) }
        listener = null
    }
}
