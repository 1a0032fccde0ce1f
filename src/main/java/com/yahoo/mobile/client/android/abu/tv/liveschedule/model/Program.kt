/*
 * A titled program with an identifier and its list of scheduled videos.
 */
package com.yahoo.mobile.client.android.abu.tv.liveschedule.model

data class Program(val title: String, val uuid: String, val videos: List<ProgramVideo>)
