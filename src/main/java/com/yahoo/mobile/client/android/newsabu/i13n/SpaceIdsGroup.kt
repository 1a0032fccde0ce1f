package com.yahoo.mobile.client.android.newsabu.i13n

import com.yahoo.mobile.client.android.abu.common.i13n.ISpaceIdsGroup
import com.yahoo.mobile.client.share.logging.Log

/**
 * Fixed analytics space IDs for the TW region. Each getter returns a value set once in init and
 * never reassigned.
 */
class SpaceIdsGroup : ISpaceIdsGroup {
    companion object {
        const val TAG = "SpaceIdsGroup"
    }

    private val spaceIdApp: Long
    private val spaceIdTv: Long
    private val spaceIdTvNowPlaying: Long
    private val spaceIdTvSchedule: Long
    private val spaceIdTvLivechat: Long
    private val spaceIdMy: Long
    private val spaceIdMySave: Long
    private val spaceIdMyFollow: Long
    private val spaceIdSidebar: Long
    private val spaceIdMBox: Long
    private val spaceIdEntity: Long
    private val spaceIdWebView: Long
    private val spaceIdSearchNews: Long
    private val spaceIdSearchVideo: Long
    private val spaceIdArticle: Long
    private val spaceIdTabPreference: Long

    init {
        // Logged only on construction, so each log line marks a new instance.
        Log.d(TAG, "create SpaceIdsGroup for TW region")
        // All sixteen IDs are distinct, so each screen reports under its own ID. Keep new entries
        // unique.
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

    override fun getSpaceIdApp(): Long {
        return spaceIdApp
    }

    override fun getSpaceIdArticle(): Long {
        return spaceIdArticle
    }

    override fun getSpaceIdEntity(): Long {
        return spaceIdEntity
    }

    override fun getSpaceIdMBox(): Long {
        return spaceIdMBox
    }

    override fun getSpaceIdMy(): Long {
        return spaceIdMy
    }

    override fun getSpaceIdMyFollow(): Long {
        return spaceIdMyFollow
    }

    override fun getSpaceIdMySave(): Long {
        return spaceIdMySave
    }

    override fun getSpaceIdSearchNews(): Long {
        return spaceIdSearchNews
    }

    override fun getSpaceIdSearchVideo(): Long {
        return spaceIdSearchVideo
    }

    override fun getSpaceIdSidebar(): Long {
        return spaceIdSidebar
    }

    override fun getSpaceIdTabPreference(): Long {
        return spaceIdTabPreference
    }

    override fun getSpaceIdTv(): Long {
        return spaceIdTv
    }

    override fun getSpaceIdTvLivechat(): Long {
        return spaceIdTvLivechat
    }

    override fun getSpaceIdTvNowPlaying(): Long {
        return spaceIdTvNowPlaying
    }

    override fun getSpaceIdTvSchedule(): Long {
        return spaceIdTvSchedule
    }

    override fun getSpaceIdWebView(): Long {
        return spaceIdWebView
    }
}
