/*
 * Polls a viewer-count endpoint for video ids and fans each result out to the ViewerCountTracker
 * instances watching that id. All trackers share one ViewerCountTrackerImp: start registers a
 * tracker and replays any cached count, and stop unregisters it. The first registration for an id
 * schedules a polling runnable on a background HandlerThread, and each fetched count goes as a
 * Message to the main thread, where notifyTracker caches it and calls each live tracker's
 * listener.
 */
package com.yahoo.mobile.client.android.abu.tv.common.concurrentviewer

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.util.LruCache
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.network.JsonHttpClientFactory
import com.yahoo.mobile.client.android.abu.tv.R
import com.yahoo.mobile.client.android.abu.tv.common.concurrentviewer.model.VideoViewerCount
import com.yahoo.mobile.client.android.abu.tv.common.concurrentviewer.model.toVideoViewerCount
import com.yahoo.mobile.client.share.logging.Log
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.WeakHashMap

class ViewerCountTracker(val uuid: String) {

    fun interface Listener {
        fun onUpdate(videoViewerCount: VideoViewerCount?)
    }

    var listener: Listener? = null

    /**
     * Last value handed to this tracker; start compares it by identity with the cached object so
     * the same count is not delivered twice.
     */
    private var videoViewerCount: VideoViewerCount? = null

    fun start() {
        imp.register(this)
        imp.getCache(uuid)?.let { cache ->
            if (cache !== videoViewerCount) {
                onUpdate(cache)
            }
        }
    }

    fun stop() {
        imp.unRegister(this)
    }

    class ViewerCountTrackerImp {

        /**
         * Keeps the latest count for up to 50 ids and outlives polling, so a tracker started again
         * later gets the old count at once, before the next fetch.
         */
        private val cache = LruCache<String, VideoViewerCount>(50)
        /**
         * Trackers are held weakly, so one discarded without stop is pruned when notifyTracker or
         * unRegister next walks the list.
         */
        private val trackersMap = hashMapOf<String, MutableList<WeakReference<ViewerCountTracker>>>()
        /**
         * Acts as the set of registered trackers, making register a no-op for a tracker already
         * listed; weak keys let dropped trackers fall out.
         */
        private val trackerIdMap = WeakHashMap<ViewerCountTracker, String>()
        /**
         * Holds one polling runnable per id; an entry means polling for that id is active, and
         * removing it ends the loop.
         */
        private val runnableMap = hashMapOf<String, Runnable>()
        private val uiThreadHandler : Handler
        private val workerThreadHandler : Handler

        companion object {
            /** The viewer-count server's address, a setting. */
            private val HOST get() = CommonModule.application.getString(R.string.viewer_count_api_host)
            private const val PATH = "/v1/video/viewercounts"
        }

        init {
            val looper = Looper.getMainLooper()
            // Counts fetched on the worker arrive here on the main looper, so notifyTracker and
            // the listener callbacks run on the main thread.
            uiThreadHandler = object : Handler(looper) {
                override fun handleMessage(msg: Message) {
                    super.handleMessage(msg)

                    val bundle = msg.data
                    notifyTracker(bundle.getString("id"), bundle.getParcelable("viewerCount"))
                }
            }

            val workerThread = HandlerThread("viewercount_worker")
            workerThread.start()
            workerThreadHandler = Handler(workerThread.looper)
        }



        fun getCache(id: String?): VideoViewerCount? {
            return cache.get(id)
        }

        fun notifyTracker(id: String?,
                          videoViewerCount: VideoViewerCount?) {
            cache.put(id, videoViewerCount)

            trackersMap[id]?.let { trackers ->
                val iterator = trackers.iterator()
                while (iterator.hasNext()) {
                    val t = iterator.next().get()
                    if (t != null) {
                        t.onUpdate(videoViewerCount)
                    } else {
                        iterator.remove()
                    }
                }

                Log.d(TAG, "notifyTracker id = $id  trackers size = ${trackers.size}")

                // Once every tracker for this id has been collected, the pending next poll is
                // cancelled and the id's runnable is dropped.
                if (trackers.size == 0) {
                    runnableMap.remove(id)?.let {
                        workerThreadHandler.removeCallbacks(it)
                    }
                }
            } ?: run {
                Log.d(TAG, "notifyTracker id = $id  trackers size = 0 ")
            }
        }

        fun register(viewerCountTracker: ViewerCountTracker) {
            val uuid = viewerCountTracker.uuid
            // Only the first registration for an id starts polling; later trackers for the same id
            // share that loop and its results.
            if (!runnableMap.containsKey(uuid)) {
                val r = object : Runnable {
                    override fun run() {
                        val httpClient = JsonHttpClientFactory.createClient(HOST, true)

                        var videoViewerCount: VideoViewerCount? = null

                        try {
                            val path = Uri.Builder().path(PATH).appendQueryParameter("id", uuid)

                            val bodyJson: JSONObject? = httpClient.get(path.toString())

                            // Reads counts.result[0]; a missing key or empty array throws and is
                            // caught below, leaving the value null so nothing is sent, yet the
                            // loop still reschedules.
                            videoViewerCount = bodyJson?.getJSONObject("counts")?.getJSONArray( "result")?.getJSONObject(0)?.toVideoViewerCount()

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        if (videoViewerCount != null) {
                            val bundle = Bundle()
                            bundle.putString("id" , uuid)
                            bundle.putParcelable("viewerCount", videoViewerCount)

                            val msg = Message()
                            msg.data = bundle
                            uiThreadHandler.sendMessage(msg)
                        }

                        // poll again in 15 seconds, unless polling for this id ended meanwhile
                        uiThreadHandler.post {
                            // The identity check also covers replacement: if the last tracker
                            // unregisters and a new one registers during a fetch, the new runnable
                            // owns the id and this one stops.
                            if (runnableMap[uuid] === this) {
                                workerThreadHandler.postDelayed(this, 15000)
                            }
                        }
                    }
                }
                runnableMap[uuid] = r
                workerThreadHandler.post(r)
                Log.d(TAG, "register id = $uuid add runnable $r")
            }

            // Calling start twice on one tracker would otherwise add a second weak reference and
            // deliver each result twice.
            if (!trackerIdMap.containsKey(viewerCountTracker)) {
                trackerIdMap[viewerCountTracker] = uuid
                val trackers = trackersMap[uuid].let { trackers ->
                    trackers ?: mutableListOf()
                }
                trackersMap[uuid] = trackers
                trackers.add(WeakReference(viewerCountTracker))

                Log.d(TAG, "register viewerCountTrackers id = $uuid size = ${trackers.size}")
            }

        }

        fun unRegister(viewerCountTracker: ViewerCountTracker) {
            val uuid = viewerCountTracker.uuid
            val trackers = trackersMap[uuid]
            trackerIdMap.remove(viewerCountTracker)?.let {

                val iterator = trackers!!.iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    if (next.get() === viewerCountTracker || next.get() == null) {
                        iterator.remove()
                    }
                }
            }

            trackers?.let {
                // When the last tracker leaves, the queued poll is removed; a fetch already
                // running still finishes, but its reschedule check then fails.
                if (trackers.size == 0) {
                    runnableMap.remove(uuid)?.let {
                        workerThreadHandler.removeCallbacks(it)
                    }
                }
                Log.d(TAG, "unRegister viewerCountTrackers id = $uuid size = ${trackers.size}")
            } ?: kotlin.run {
                Log.d(TAG, "unRegister viewerCountTrackers id = $uuid size = 0")
            }

        }
    }

    private fun onUpdate(videoViewerCount: VideoViewerCount?) {
        this.videoViewerCount = videoViewerCount
        listener?.onUpdate(videoViewerCount)
    }

    companion object {

        private const val TAG = "ViewerCountTracker"

        private val imp = ViewerCountTrackerImp()

    }

}
