/*
 * Holds a fixed set of space ids, one Long per screen or area, to implement ISpaceIdsGroup. All of
 * them are assigned during construction and never change afterwards, and each creation writes a
 * debug log line.
 */
package com.yahoo.mobile.client.android.newsabu.i13n

import com.yahoo.mobile.client.android.abu.common.i13n.ISpaceIdsGroup
import com.yahoo.mobile.client.share.logging.Log

class SpaceIdsGroup : ISpaceIdsGroup {
    companion object {
        /**
         * Log tag for the creation message.
         */
        const val TAG = "SpaceIdsGroup"
    }

    override val spaceIdApp: Long
    override val spaceIdTv: Long
    override val spaceIdTvNowPlaying: Long
    override val spaceIdTvSchedule: Long
    override val spaceIdTvLivechat: Long
    override val spaceIdMy: Long
    override val spaceIdMySave: Long
    override val spaceIdMyFollow: Long
    override val spaceIdSidebar: Long
    override val spaceIdMBox: Long
    override val spaceIdEntity: Long
    override val spaceIdWebView: Long
    override val spaceIdSearchNews: Long
    override val spaceIdSearchVideo: Long
    override val spaceIdArticle: Long
    override val spaceIdTabPreference: Long

    /**
     * None of these vals has an initializer, so Kotlin requires this block to assign each one
     * exactly once. A new property that is not assigned here will not compile.
     */
    init {
        Log.d(TAG, "create SpaceIdsGroup for TW region")
        spaceIdApp = 985587718
        spaceIdTv = 964319671
        spaceIdTvNowPlaying = 991470606
        spaceIdTvSchedule = 991470607
        spaceIdTvLivechat = 964319498
        spaceIdMy = 964319968
        spaceIdMySave = 991470617
        spaceIdMyFollow = 991470618
        spaceIdSidebar = 985587795
        spaceIdMBox = 964320178
        spaceIdEntity = 991470614
        spaceIdWebView = 991470616
        spaceIdSearchNews = 991470621
        spaceIdSearchVideo = 991470622
        spaceIdArticle = 991470603
        spaceIdTabPreference = 991470823
    }
}
