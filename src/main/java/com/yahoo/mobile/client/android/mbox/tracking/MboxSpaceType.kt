package com.yahoo.mobile.client.android.mbox.tracking

/** The screens of the message box that log under their own space id. */
enum class MboxSpaceType {
    MessageList
}
