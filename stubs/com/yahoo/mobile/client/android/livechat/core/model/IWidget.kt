// Stand-in for the live-chat library's room widget (the library is not served by any registry).
package com.yahoo.mobile.client.android.livechat.core.model

interface IWidget {
    val widgetType: Int
}
