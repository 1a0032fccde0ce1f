/*
 * Tracks which cues of the current media item the play head is inside and reports enters, exits,
 * skips, receipts and removals to cueListener. Three inner listeners are registered on the player
 * at construction and drive the work. Play-time updates compare the entries holding the new time
 * with activeEntries. Seek start and end bounds pick out the cues jumped over. Content changes
 * rebuild the entry store from the new item's cues. Cues are stored as CueEntry time windows in a
 * SimpleCueEntryManager that is replaced per media item, and activeEntries, enteredCues,
 * exitedCues and lastPlayTimeMS are the state these paths share.
 */
package com.dratemex.mobile.client.android.player.cue

import android.util.Log
import com.dratemex.mobile.client.android.InternalApi
import com.dratemex.mobile.client.android.analytics.TelemetryListener
import com.dratemex.mobile.client.android.analytics.events.player.TelemetryEvent
import com.dratemex.mobile.client.android.analytics.events.player.VideoAnnotationWebViewCreatedEvent
import com.dratemex.mobile.client.android.mediaitemprovider.data.BreakItem
import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem
import com.dratemex.mobile.client.android.mediaitemprovider.data.text.Cue
import com.dratemex.mobile.client.android.player.VDMSPlayerImpl
import com.dratemex.mobile.client.android.player.listeners.PlaybackEventListener
import com.dratemex.mobile.client.android.player.listeners.PlaybackPlayTimeChangedListener
import com.dratemex.mobile.client.android.player.listeners.QoSEventListener
import java.util.NoSuchElementException
import java.util.Objects

/**
 * Gets telemetry through onEvent and midroll cues through onMidrollCue; tracking starts once the
 * constructor has registered its listeners, with no further setup call.
 */
@InternalApi
class CueManager(vdmsPlayer: VDMSPlayerImpl) : AbstractCueManager(), TelemetryListener, ClickThroughCueListener {

    /**
     *  Provides information about cues at a particular point nearest a time
     *  It is created from the set of cues in a play head time.
     *  On changing onCueEnter or OnCueExit events would be send out with this information.
     */

    private val player: VDMSPlayerImpl = vdmsPlayer
    /**
     * Starts empty and is swapped for a fresh store on every accepted content change, so entries
     * never carry over from one media item to the next.
     */
    private var cueEntryManager: SimpleCueEntryManager = SimpleCueEntryManager(listOf())

    /**
     * Play time of the last play-time update that produced enters; onEvent reuses it when it
     * re-sends that enter.
     */
    var lastPlayTimeMS: Long = 0L
    /**
     * Incremented on every reported enter, from play time or from telemetry, and passed as the
     * first CueAnalyticsInformation argument; the shown code never resets it.
     */
    var enterCount: Int = 0
    /**
     * Assigned only at the end of content-change handling, so inside that handler it still holds
     * the previous item; analytics read its cues list.
     */
    private var mediaItem: MediaItem<*, *, *, *, *, *>? = null
    /**
     * Last non-empty enter list; getActiveCueIndex reads its first element.
     */
    private var enteredCues: ArrayList<Cue>? = null
    /**
     * Last exit list, set by play-time exits and by content changes.
     */
    private var exitedCues: ArrayList<Cue>? = null
    // previously active CueEntry(s)
    var activeEntries = hashSetOf<CueEntry>()

    /**
     * Information about a cue entry we can use to see if a play time intersects
     */
    @InternalApi
    data class CueEntry(val cue: Cue, val start: Long, val end: Long) : Comparable<CueEntry> {
        // Orders by start, then by end: 100..200 sorts before 100..300 and after 50..400. Equality
        // and hashing come from the data class and include cue, while this ordering ignores it.
        override fun compareTo(other: CueEntry): Int {
            val comparedStarts = start.compareTo(other.start)
            if (comparedStarts != 0) return comparedStarts
            return end.compareTo(other.end)
        }

        /**
         * Does [value] fall between my start and end time
         */
        fun contains(value: Long) = value in start..end

        // Bounds are strict: 100..200 is not entirely within 100..300 because its start equals
        // low.
        fun isEntirelyWithin(low: Long, high: Long): Boolean = start > low && end < high

        /**
         * If someone skips from one time to another, does this entry intersect the range in any way
         */
        fun intersects(low: Long, high: Long): Boolean {
            // The first check covers an entry lying inside the range, and the two contains checks
            // cover a range that starts or ends inside the entry. For entry 100..200: 50..300 is
            // true by the first check, 150..400 by low, and 0..99 is false.
            if (low <= start && high >= end) return true
            val startInRange = contains(low)
            val endInRange = contains(high)
            return startInRange || endInRange
        }

        // Reads the cue's flag rather than comparing start with end, so a widened window from
        // create still counts as zero duration.
        fun isZeroDuration(): Boolean = cue.isZeroDuration

        companion object {
            /**
             * For zero duration cues, ask the Cue for the total hit time,
             * and make a window around the startTimeMS
             */
            fun create(cue: Cue): CueEntry =
                if (cue.isZeroDuration) {
                    // A 1000 ms window around start 5000 gives 4500..5500. Integer halving rounds
                    // down, so a 1001 ms window gives the same bounds. A normal cue at 5000
                    // lasting 2000 gives 5000..7000, and contains treats both ends as inside.
                    val windowMS = cue.zeroDurationHitSizeMS()
                    val startTimeMS = cue.startTimeMS - windowMS / 2
                    val endTimeMS = cue.startTimeMS + windowMS / 2
                    CueEntry(cue = cue, start = startTimeMS, end = endTimeMS)
                } else
                    CueEntry(cue = cue, start = cue.startTimeMS, end = cue.startTimeMS + cue.durationMS)
        }
    }

    /**
     * Contract for a store of CueEntry windows that can be queried by play time, by time range or
     * by cue id.
     */
    interface CueEntryManagerI {
        /** Is the cue already there - true if it was added, false if it was not because it was an exact copy */
        fun addCue(cue: Cue): Boolean

        fun addCues(cues: List<Cue>)

        fun removeCue(cue: Cue)

        fun removeCues(cues: List<Cue>)

        fun getCueEntriesContaining(playTimeMS: Long): List<CueEntry>

        fun cuesIntersecting(startValue: Long, endValue: Long): List<Cue>

        fun cuesEntirelyWithin(fromMS: Long, toMS: Long): List<Cue>

        /**
         * Returns null when no entry carries the id.
         */
        fun findCue(id: String): Cue?

        fun updateEndDateForCueId(id: String, newEndTimeMS: Long): OldNewCueEntry

        /**
         * Number of stored entries, each distinct window counted once.
         */
        fun getCueEntryCount(): Int

        /** Simple wrapper  */
        data class OldNewCueEntry(val old: CueEntry, val new: CueEntry)
    }

    /**
     *  Stores the collection of cue entries
     *  and does the searching *inefficiently*
     */
    class SimpleCueEntryManager(cues: List<Cue>) : CueEntryManagerI {
        companion object {
            const val TAG = "SimpleCueEntryManager"
        }

        /**
         * Set semantics: an entry equal to an existing one (same cue, start and end) is not added
         * again, and addCue then returns false.
         */
        var entries: HashSet<CueEntry> = hashSetOf()

        init {
            // Only warns above 20 cues; every cue is still added, and every query scans all
            // entries.
            if (cues.size > 20) {
                Log.w(TAG, "This class is not designed to handle: ${cues.size} cues")
            }
            cues.forEach { addCue(it) }
        }

        /**
         * Passes on HashSet.add's result, which is false for an exact duplicate.
         */
        override fun addCue(cue: Cue): Boolean = entries.add(CueEntry.create(cue))

        override fun addCues(cues: List<Cue>) = cues.forEach { addCue(it) }

        override fun cuesEntirelyWithin(fromMS: Long, toMS: Long): List<Cue> {
            if (entries.isEmpty()) {
                return emptyList()
            } else {
                // Normalising the bounds makes a backward seek from 9000 to 2000 test the same
                // range as a forward one.
                val startMS = Math.min(fromMS, toMS)
                val endMS = Math.max(fromMS, toMS)
                return entries.mapNotNull { if (it.isEntirelyWithin(startMS, endMS)) it.cue else null }
            }
        }

        /**
         * Simplistic comparison - do these two ranges intersect?
         */
        override fun cuesIntersecting(startValue: Long, endValue: Long): List<Cue> {
            // Unlike cuesEntirelyWithin, the bounds are used in the order given.
            if (entries.isEmpty()) {
                return emptyList()
            } else {
                return entries
                    .filter { it.intersects(startValue, endValue) }
                    .map { it.cue }
            }
        }

        /**
         * Equality, like hashCode, depends only on entries, so two managers built from the same
         * cues are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false

            other as SimpleCueEntryManager

            if (entries != other.entries) return false

            return true
        }

        override fun findCue(id: String): Cue? = findCueEntry(id)?.cue

        /**
         * First match in hash-set iteration order; if several entries share an id, which one comes
         * back is not fixed.
         */
        fun findCueEntry(id: String): CueEntry? {
            return entries.find { it.cue.id == id }
        }

        /**
         * Simplistic - just compare the given playTime to the bounds
         */
        override fun getCueEntriesContaining(playTimeMS: Long): List<CueEntry> {
            if (entries.isEmpty()) {
                return emptyList()
            } else {
                // Both window ends count as inside.
                return entries.filter { it.contains(playTimeMS) }
            }
        }

        override fun hashCode(): Int {
            return Objects.hash(entries)
        }

        override fun removeCue(cue: Cue) {
            // Removal rebuilds the window with create and removes by equality, so it matches only
            // an entry whose start and end are what create derives from the cue.
            entries.remove(CueEntry.create(cue))
        }

        override fun removeCues(cues: List<Cue>) = cues.forEach { removeCue(it) }

        override fun toString(): String = "SimpleCueEntryManager { entries= $entries }"

        override fun getCueEntryCount(): Int {
            return entries.size
        }

        /**
         *  This cue just got a new end time
         *  We need to find it and update it
         */
        override fun updateEndDateForCueId(id: String, newEndTimeMS: Long): CueEntryManagerI.OldNewCueEntry {
            // Looks the id up once for the log; the lookup below repeats it.
            Log.d(TAG, "updating endDateFor cue id = $id. FYI foundCue=${findCueEntry(id)}")
            // An unknown id throws, and CueManager.updateEndDateForCueId lets the exception
            // propagate.
            val ourEntry = findCueEntry(id)
                ?: throw NoSuchElementException("Missing id=$id")

            val ourCue = ourEntry.cue
            // The stored cue must be an HLSManifestExtXDateRangeCue or the cast throws. The start
            // stays and only the end moves. The cue becomes zero duration exactly when the new end
            // equals its start: start 1000 with new end 1000 gives the flag true and an entry
            // ending at 1000.
            val newEntry = ourEntry.copy(
                cue = (ourCue as HLSManifestExtXDateRangeCue).copy(
                    endTimeMS = newEndTimeMS,
                    isZeroDuration = ourCue._startTimeMS == newEndTimeMS
                ),
                end = newEndTimeMS
            )
            // The entry's hash depends on cue and end, so it is removed and re-added rather than
            // changed in place.
            entries.remove(ourEntry)
            entries.add(newEntry)

            // Both are returned so callers can swap the old entry for the new one in their own
            // sets.
            return CueEntryManagerI.OldNewCueEntry(ourEntry, newEntry)
        }
    }

    /**
     * The listeners capture this CueManager and read its current cueEntryManager on every
     * callback, so replacing the store needs no re-registration.
     */
    init {
        vdmsPlayer.addPlaybackEventListener(PrivatePlaybackEventListener())

        vdmsPlayer.addQoSEventListener(PrivateQosEventListener())

        vdmsPlayer.addPlaybackPlayTimeChangedListener(PrivatePlaybackPlayTimeChangedListener())
    }

    fun getActiveCueIndex(): Int {
        // Returns -1 until some play-time update has produced an enter.
        return enteredCues?.get(0)?.cueIndex ?: -1
    }

    fun getCueEntryCount(): Int = cueEntryManager.getCueEntryCount()

    /**
     * Process all Telemetry Events
     */
    override fun onEvent(event: TelemetryEvent) {
        // Only VideoAnnotationWebViewCreatedEvent is acted on; every other event is ignored.
        when (event) {
            is VideoAnnotationWebViewCreatedEvent -> {
                // Re-sends the last enter at lastPlayTimeMS when both lists exist and the first
                // entered index differs from the first exited one. For example, entered index 3
                // and exited index 2 re-send it and raise enterCount. The analytics argument is
                // null when mediaItem or its cues are null.
                if (!enteredCues.isNullOrEmpty() && !exitedCues.isNullOrEmpty()) {
                    enteredCues?.let { entered ->
                        if (getActiveCueIndex() != (exitedCues?.get(0)?.cueIndex ?: -1)) {
                            cueListener.onCueEnter(entered, lastPlayTimeMS, getActiveCueIndex())
                            enterCount++
                            cueListener.onCueAnalyticsInformation(
                                mediaItem?.cues?.let {
                                    CueAnalyticsInformation(
                                        enterCount,
                                        player.currentPositionMs.toInt(),
                                        0,
                                        getActiveCueIndex(),
                                        0,
                                        it
                                    )
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Goes only into the current store, so the next content change drops it. It is reported even
     * when addCue finds an exact duplicate.
     */
    override fun onMidrollCue(cue: Cue) {
        Log.d(TAG, "onMidrollCue, cue=$cue")
        cueEntryManager.addCue(cue)
        cueListener.onCueReceived(listOf(cue))
    }

    fun removeCue(id: String) {
        Log.d(TAG, "removeCue($id)")
        // Throws for an unknown id; removeCuesIfPresent catches this.
        val cue = cueEntryManager.findCue(id) ?: throw NoSuchElementException("missing cue id=$id")
        cueEntryManager.removeCue(cue)
        // Taking the cue out of activeEntries keeps the next play-time update from reporting an
        // exit for it; listeners get onCueRemoved instead.
        activeEntries.firstOrNull { it.cue == cue }?.let { activeEntries.remove(it) }
        cueListener.onCueRemoved(listOf(cue))
    }

    fun removeCuesIfPresent(ids: List<String>) {
        // Each id is handled on its own, so missing ids are skipped without stopping the rest.
        ids.forEach {
            try {
                removeCue(it)
            } catch (e: NoSuchElementException) {}
        }
    }

    fun updateEndDateForCueId(id: String, newEndTimeMS: Long) {
        Log.d(TAG, "updateEndDateForCueId, cueID:$id newEndtimeMS:$newEndTimeMS")
        // Swapping the entry in activeEntries lets the next play-time comparison treat the updated
        // cue as still active rather than as an exit plus an enter.
        cueEntryManager.updateEndDateForCueId(id, newEndTimeMS).let {
            if (activeEntries.contains(it.old)) {
                activeEntries.remove(it.old)
                activeEntries.add(it.new)
            }
        }
    }

    /**
     * Cue Manager currently depends on Play Time change updates from the player.
     */
    inner class PrivatePlaybackPlayTimeChangedListener : PlaybackPlayTimeChangedListener {
        /**
         * We need this method to check:
         * (1) if any new cues have appeared
         * (2) if any of the cues we recently saw have disappeared/expired
         */
        override fun onPlayTimeChanged(playTimeMS: Long, maxPlayTimeMS: Long) {
            // A set, so the comparison with activeEntries ignores order.
            val currentCueEntries = cueEntryManager.getCueEntriesContaining(playTimeMS).toHashSet()
            val player = this@CueManager.player

            // When the sets are equal, nothing is reported and only activeEntries is replaced
            // below.
            if (activeEntries != currentCueEntries) {
                /*
                * Check for cues that have changed
                * */
                val iterator = activeEntries.iterator()

                // The lists stay null until something is found, so null means none.
                var exits: ArrayList<Cue>? = null
                var zeroDurationExits: ArrayList<Cue>? = null

                while (iterator.hasNext()) {
                    val ourEntry = iterator.next()
                    if (!currentCueEntries.contains(ourEntry)) {
                        /*
                    * We contain the data, but its not there anymore
                    */
                        if (!ourEntry.isZeroDuration()) {
                            exits = exits ?: ArrayList()
                            exits.add(ourEntry.cue)
                        } else {
                            zeroDurationExits = zeroDurationExits ?: ArrayList()
                            zeroDurationExits.add(ourEntry.cue)
                        }
                    }
                }

                // Exited cues are also removed from the store, so seeking back over them later
                // neither enters them again nor reports them as skipped.
                if (null != exits) {
                    Log.d(TAG, "onCueExit:$exits")
                    exitedCues = exits
                    // The index passed with the exit is the first cue's, and the order follows
                    // hash-set iteration.
                    val exit = exits?.firstOrNull()
                    exit?.let { exitCue ->
                        cueListener.onCueExit(exits, exitCue!!.cueIndex)
                        // For exits the position goes in the third argument and the index in the
                        // fifth, where enters use the second and fourth.
                        cueListener.onCueAnalyticsInformation(
                            mediaItem?.cues?.let {
                                CueAnalyticsInformation(
                                    0,
                                    0,
                                    player.currentPositionMs.toInt(),
                                    0,
                                    exitCue!!.cueIndex,
                                    it
                                )
                            }
                        )
                    }

                    // remove the ones from the collection here too
                    cueEntryManager.removeCues(exits)
                }

                // Removing zero-duration cues after they pass means each one can be entered only
                // once.
                if (null != zeroDurationExits) {
                    Log.d(TAG, "exited zero duration cue so removing $zeroDurationExits")
                    cueEntryManager.removeCues(zeroDurationExits)
                }

                // Enters are looked for only when the play head is inside at least one entry.
                if (!currentCueEntries.isEmpty()) {
                    var enters: ArrayList<Cue>? = null
                    /*
                 * Check to make sure we are not already inside the data for it
                 */
                    for (currentCue in currentCueEntries) {
                        // Entries that were already active are not entered again, so a cue stays
                        // entered across consecutive updates.
                        if (!activeEntries.contains(currentCue)) {
                            enters = enters ?: ArrayList()
                            enters.add(currentCue.cue)
                        }
                    }

                    if (null != enters) {
                        Log.d(TAG, "onCueEntered:$enters")
                        val enter = enters?.firstOrNull()
                        enter?.let { enterCue ->
                            cueListener.onCueEnter(enters, playTimeMS, enterCue!!.cueIndex)
                            enterCount++
                            cueListener.onCueAnalyticsInformation(
                                mediaItem?.cues?.let {
                                    CueAnalyticsInformation(
                                        enterCount,
                                        player.currentPositionMs.toInt(),
                                        0,
                                        enterCue!!.cueIndex,
                                        0,
                                        it
                                    )
                                }
                            )
                        }
                        // enteredCues and lastPlayTimeMS change only when there are enters, so
                        // exit-only updates leave them as they were.
                        enteredCues = enters
                        lastPlayTimeMS = playTimeMS
                    }
                }
            }
            // update our collection
            activeEntries = currentCueEntries
            // activeEntries has been replaced on every update, including the no-change path.
            Log.d(TAG, "intersectingCueEntries = $currentCueEntries")
        }
    }

    /**
     * Seek bounds are stored at seek start and used at seek completion; the completed position is
     * only logged.
     */
    inner class PrivateQosEventListener : QoSEventListener.Base() {
        // These are used by onSeekComplete to know what was skipped.
        private var seekStartMS: Long = -1
        /**
         * Before any seek start the query is -1..-1, which returns nothing because no entry can
         * start after -1 and end before it.
         */
        private var seekEndMS: Long = -1

        override fun onSeekComplete(positionMS: Long) {
            Log.d("CueManagerQOS", "XXXonSeekComplete Listener $positionMS")

            // Only cues lying strictly inside count as skipped: a seek from 1000 to 9000 skips
            // 2000..3000 but not 500..3000.
            cueEntryManager.cuesEntirelyWithin(seekStartMS, seekEndMS).let { crossedCues ->
                if (crossedCues.isNotEmpty()) {
                    Log.d(TAG, "onCueSkipped:$crossedCues")
                    cueListener.onCueSkipped(crossedCues, seekStartMS, seekEndMS)
                }
            }
        }

        override fun onSeekStart(
            seekStartMS: Long,
            seekEndMS: Long
        ) {
            Log.d("CueManagerQOS", "onSeekStart Listener: $seekStartMS : $seekEndMS")
            this.seekStartMS = seekStartMS
            this.seekEndMS = seekEndMS
        }
    }

    inner class PrivatePlaybackEventListener : PlaybackEventListener.Base() {
        /**
         * A separate copy of the last item seen, used only to ignore repeated notifications for an
         * equal item.
         */
        private var mediaItem: MediaItem<*, *, *, *, *, *>? = null
        override fun onContentChanged(contentType: Int, mediaItem: MediaItem<*, *, *, *, *, *>?, breakItem: BreakItem?) {
            if (mediaItem == this.mediaItem) {
                return
            } else {
                this.mediaItem = mediaItem
            }

            Log.d(TAG, "onMediaItemChanged, type=$contentType")

            // Active cues are reported as exited before the store is replaced; the cast requires
            // map to return an ArrayList.
            if (activeEntries.isNotEmpty()) {
                val exits = activeEntries.map { it.cue } as ArrayList<Cue>
                exitedCues = exits
                Log.d(TAG, "onContentChanged: onCueExit :" + exits)
                cueListener.onCueExit(exits, exits?.get(0)!!.cueIndex)
                cueListener.onCueAnalyticsInformation(
                    this@CueManager.mediaItem?.cues?.let {
                        CueAnalyticsInformation(
                            0,
                            0,
                            player.currentPositionMs.toInt(),
                            0,
                            exits?.get(0)!!.cueIndex,
                            it
                        )
                    }
                )
            }

            // Clearing activeEntries makes the next play-time update find every containing entry
            // of the new item as an enter.
            activeEntries.clear()

            /*
             * create a new cue entry manager
            */
            if (null == mediaItem) {
                cueEntryManager = SimpleCueEntryManager(listOf())
            } else {

                cueEntryManager = SimpleCueEntryManager(mediaItem.cues)
                Log.d(TAG, "onContentChanged, new CueEntryManager=$cueEntryManager")
            }

            // The outer mediaItem still holds the previous item here, so new cues are reported
            // only when the item differs and hasCues is true.
            val hasNewCues = this@CueManager.mediaItem != mediaItem && null != mediaItem && mediaItem.hasCues()
            // we am changing to a different playlist item. inform hasCues:
            if (null != mediaItem && hasNewCues) {
                cueListener.onCueReceived(mediaItem.cues)
            }

            // Assigned last so that the checks above still see the previous item.
            this@CueManager.mediaItem = mediaItem
        }

        /**
         * Only logs; cue state is left as it is.
         */
        override fun onPlayComplete() {
            Log.d(TAG, "ON PLAY COMPLETE")
        }
    }

    companion object {
        private const val TAG = "CueManager"
    }
}
