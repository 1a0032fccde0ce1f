// Stand-in for the live-chat library's chat user (the library is not served by any registry).
package com.yahoo.mobile.client.android.livechat.core.user

class UserInfo(val id: String, val nickName: String, val avatar: String)
