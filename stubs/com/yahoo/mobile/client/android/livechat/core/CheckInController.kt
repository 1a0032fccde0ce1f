// Stand-in for the live-chat library's room poll ("check-in") controller (the library is not served
// by any registry): while started, it publishes the poll; every started controller of the same poll
// hears when this user's pick changes, and the pick is kept in this process.
package com.yahoo.mobile.client.android.livechat.core

import android.content.Context
import com.yahoo.mobile.client.android.livechat.core.model.firebase.CheckIn
import java.util.concurrent.CopyOnWriteArraySet

class CheckInController(private val context: Context, private val checkIn: CheckIn) : DataObserver<CheckIn>() {

    interface CheckInChangeListener {
        fun onOptionChanged(previous: Int, current: Int)
    }

    private var changeListener: CheckInChangeListener? = null

    fun setCheckInChangeListener(listener: CheckInChangeListener?) {
        changeListener = listener
    }

    fun start() {
        started.getOrPut(checkIn.id) { CopyOnWriteArraySet() }.add(this)
        picks[checkIn.id]?.let { checkIn.selected = it }
        publish(checkIn)
    }

    fun stop() {
        started[checkIn.id]?.remove(this)
    }

    fun abort() {
        stop()
        setDataUpdateListener(null)
        changeListener = null
    }

    /**
     * Picks an option (its index; -1 takes the pick back).
     */
    fun select(option: Int) {
        picks[checkIn.id] = option
        (started[checkIn.id].orEmpty() + this).forEach { it.applyPick(option) }
    }

    private fun applyPick(option: Int) {
        val previous = checkIn.selected
        if (previous == option) return
        checkIn.selected = option
        changeListener?.onOptionChanged(previous, option)
    }

    private companion object {
        val picks = HashMap<String, Int>()
        val started = HashMap<String, CopyOnWriteArraySet<CheckInController>>()
    }
}
