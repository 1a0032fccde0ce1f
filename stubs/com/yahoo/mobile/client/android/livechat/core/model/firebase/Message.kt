// Stand-in for the live-chat library's chat message (the library is not served by any registry):
// a text or sticker line of a room, with its sender and the time it was posted.
package com.yahoo.mobile.client.android.livechat.core.model.firebase

class Message(
    val guid: String,
    val name: String,
    val image: String,
    val text: String,
    val stickerSrc: String?,
    val checkInOptionId: String?,
    val time: Long,
) {
    val isUserSticker: Boolean
        get() = !stickerSrc.isNullOrEmpty()
}
