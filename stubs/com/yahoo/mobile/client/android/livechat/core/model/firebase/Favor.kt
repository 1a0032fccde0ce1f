// Stand-in for the live-chat library's room like count (the library is not served by any registry).
package com.yahoo.mobile.client.android.livechat.core.model.firebase

data class Favor(val favorCount: Long)
