// Stand-in for the live-chat library's channel record (the library is not served by any registry):
// the channel that hosts a live room.
package com.yahoo.mobile.client.android.livechat.core.model.firebase

class LiveChannel(val uuid: String, val title: String, val avatar: String)
