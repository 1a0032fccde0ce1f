// Stand-in for the live-chat library's room moderation kinds (the library is not served by any
// registry): messages checked before or after they show.
package com.yahoo.mobile.client.android.livechat.core.model.firebase

enum class ModerationType {
    PRE,
    POST,
}
