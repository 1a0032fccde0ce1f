/*
 * Acts as the central creation point for the module's extents, requests, storage, executors and
 * platform helpers. Callers reach it through the mutable instance, so assigning a subclass changes
 * what gets built across the module. Open members can be overridden, while globalExtent cannot.
 * Most methods simply pass their arguments to a constructor or a library getter.
 */
package com.quatador.mobile.ads.yahooaxidmanager

import android.content.Context

import behaviorgraph.Graph

import com.quatador.mobile.ads.yahooaxidmanager.client.UPSRequestForAXID
import com.quatador.mobile.ads.yahooaxidmanager.utils.SystemInfoProvider
import com.quatador.mobile.privacy.ConsentRecord
import com.quatador.mobile.privacy.PrivacyTrapsManager
import com.vzm.mobile.acookieprovider.ACookieProvider

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal open class Factory {
    companion object {
        @JvmField
        var instance: Factory = Factory()

        /**
         * Gives Java callers a static getter for the same instance.
         */
        @JvmStatic
        fun getInstance(): Factory = instance
    }

    /**
     * Runs blocking work such as the email lookup and ConnectId requests; overriding it moves that
     * work to another dispatcher.
     */
    open val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    fun globalExtent(graph: Graph) = GlobalExtent(graph)
    open fun connectIdExtent(graph: Graph, globalExtent: GlobalExtent) = ConnectIdExtent(graph, globalExtent)
    open fun liveIntentExtent(graph: Graph, globalExtent: GlobalExtent) = LiveIntentExtent(graph, globalExtent)
    open fun liveRampExtent(graph: Graph, globalExtent: GlobalExtent) = LiveRampExtent(graph, globalExtent)
    open fun analytics() = Analytics()
    open fun systemInfoProvider() = SystemInfoProvider()
    /**
     * Each call creates a new executor with its own thread, which the caller is responsible for
     * shutting down.
     */
    open fun singleThreadScheduledExecutor(): ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    open fun connectIdRequest(config: ConnectIdRequest.Config) = ConnectIdRequest(config)
    open fun liveIntentRequest(config: LiveIntentRequest.Config) = LiveIntentRequest(config)
    open fun liveRampRequest(config: LiveRampRequest.Config) = LiveRampRequest(config)
    open fun privacy(context: Context): IPrivacy = Privacy(PrivacyTrapsManager.with(context))
    open fun aCookieProvider(context: Context) = ACookieProvider.getInstance(context)
    open fun yahooAxidStorageManager(context: Context) = YahooAxidStorageManager(context)
    open fun yahooAxidRepository(yahooAxidRequester: YahooAxidRequester, yahooAxidStorageManager: YahooAxidStorageManager) = YahooAxidRepository(yahooAxidRequester, yahooAxidStorageManager)
    open fun yahooAxidRequester() = YahooAxidRequester()
    /**
     * Passes every argument through to UPSRequestForAXID unchanged and in the same order.
     */
    open fun upsRequestForAxid(guid: String, cookie: String, consentRecord: ConsentRecord, upsResponseListener: UPSRequestForAXID.IUPSResponseListener, yahooAxidRequestMode: YahooAxidManager.YahooAxidRequestMode, retryBackOffMilliSeconds: List<Long>) = UPSRequestForAXID(guid, cookie, consentRecord, upsResponseListener, yahooAxidRequestMode, retryBackOffMilliSeconds)
}
