// Stand-in for the live-chat library's room record (the library is not served by any registry):
// the room's widget and moderation, when it ended (0: still live), its channel, its poll, the
// products shown beside it and the promotion pinned on it.
package com.yahoo.mobile.client.android.livechat.core.model.firebase

import com.yahoo.mobile.client.android.livechat.core.model.IWidget
import com.yahoo.mobile.client.android.livechat.core.model.ec.Product

class ChatRoomInfo(
    val id: String,
    val widget: IWidget?,
    val moderationType: ModerationType?,
    val endTime: Long,
    val liveChannel: LiveChannel? = null,
    val checkIn: CheckIn? = null,
    val products: List<Product> = emptyList(),
    val promotion: Message? = null,
)
