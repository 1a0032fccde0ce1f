// Stand-in for the live-chat library's account hook (the library is not served by any registry):
// the app tells the chat who is signed in.
package com.yahoo.mobile.client.android.livechat.core.user

abstract class YUserInfo {
    abstract fun getCookies(): Map<String, String>

    abstract fun nickName(): String

    abstract fun id(): String

    abstract fun avatar(): String
}
