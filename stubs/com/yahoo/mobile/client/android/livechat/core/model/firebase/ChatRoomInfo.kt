// Stand-in for the live-chat library's room record (the library is not served by any registry).
package com.yahoo.mobile.client.android.livechat.core.model.firebase

import com.yahoo.mobile.client.android.livechat.core.model.IWidget

class ChatRoomInfo(
    val id: String,
    val widget: IWidget?,
    val moderationType: ModerationType?,
    val endTime: Long,
)
