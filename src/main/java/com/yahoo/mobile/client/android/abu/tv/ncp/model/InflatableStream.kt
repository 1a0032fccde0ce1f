/*
 * Splits a stream into inflated items and string keys still pending. Callers take a window of
 * pending keys, inflate them elsewhere, then hand the results back.
 */
package com.yahoo.mobile.client.android.abu.tv.ncp.model

/**
 * Indicates stream could be inflated in outer scope
 */
open class InflatableStream<T>(inflatedContents : List<T>, unInflatedContents : List<String>) {
    val inflatedContents : MutableList<T> = mutableListOf()
    val unInflatedContents : MutableList<String> = mutableListOf()
    var loadMoreTimes : Int = 0
        private set
    init {
        this.inflatedContents.addAll(inflatedContents)
        this.unInflatedContents.addAll(unInflatedContents)
    }
    /**
     * Returns a live subList view, and count is the end index, capped at the size, so offset 1
     * with count 5 over 3 keys gives indices 1 and 2.
     */
    fun getSnapshotOfUnInflated(count : Int, offset : Int = 0) : MutableList<String> {
        return unInflatedContents.subList(offset, count.coerceAtMost(unInflatedContents.size))
    }
    fun hasBeenLoadedMore() = loadMoreTimes > 0
    fun isAllInflated() = unInflatedContents.isEmpty()
    /**
     * Clearing the snapshot view removes those keys from unInflatedContents, and each call adds
     * one to loadMoreTimes.
     */
    fun updateInflatedContents(list : List<T>, snapshot: MutableList<String>) {
        this.inflatedContents.addAll(list)
        snapshot.clear()
        ++loadMoreTimes
    }
}
