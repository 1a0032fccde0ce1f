/*
 * Declares one Long space id for each app screen or area. An implementation is handed to
 * SpaceIdUtils.init, and the receiver reads the share-click space id from intent extras.
 */
package com.yahoo.mobile.client.android.abu.common.i13n

interface ISpaceIdsGroup {
    val spaceIdApp: Long
    val spaceIdArticle: Long
    val spaceIdEntity: Long
    val spaceIdMBox: Long
    val spaceIdMy: Long
    val spaceIdMyFollow: Long
    val spaceIdMySave: Long
    val spaceIdSearchNews: Long
    val spaceIdSearchVideo: Long
    val spaceIdSidebar: Long
    val spaceIdTabPreference: Long
    val spaceIdTv: Long
    val spaceIdTvNowPlaying: Long
    val spaceIdTvLivechat: Long
    val spaceIdTvSchedule: Long
    val spaceIdWebView: Long
}
