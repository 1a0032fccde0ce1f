package com.yahoo.mobile.client.android.abu.follow.utils

import androidx.annotation.VisibleForTesting
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/** Provides a series of conflated channels to emit actions (functions) with an id.
 * Each id gets its own channel, whose latest action is run at most once per conflate interval.
 */
internal class ActionConflatedChannels(
    private val receiverScope: CoroutineScope,
    private val receiverConflateIntervalMillis: Long
) {
    private val map = ConcurrentHashMap<String, Channel<suspend () -> Unit>>()

    @VisibleForTesting
    internal fun channelsCount() = map.size

    /** It can be used to clear all channels */
    fun clearAllChannels() {
        // Cancelling makes the pending receive throw, which ends that channel's receiver loop.
        map.values.forEach { channel ->
            channel.cancel()
            channel.close()
        }
        // With the entries gone, the next send for any id creates a fresh channel and receiver.
        map.values.clear()
    }

    suspend fun send(id: String, action: suspend () -> Unit) {
        val channel = map[id] ?: run {
            val new = createChannel()
            // If another caller stored a channel for this id first, that one is used, so every
            // action for an id goes through a single channel.
            // The unused new channel is cancelled so its receiver loop ends.
            map.putIfAbsent(id, new)?.also { new.cancel() } ?: new // use new instance if there is no previous instance
        }
        channel.send(action)
    }

    private suspend fun createChannel(): Channel<suspend () -> Unit> {
        return Channel<suspend () -> Unit>(Channel.CONFLATED).also { channel ->
            receiverScope.launch {
                while (isActive) {
                    // Waiting before receiving limits actions to one per interval. The channel is
                    // conflated, so sends made during the wait replace the pending action and only
                    // the latest runs.
                    delay(receiverConflateIntervalMillis)
                    channel.receive().also { action ->
                        action()
                    }
                }
            }
        }
    }
}
