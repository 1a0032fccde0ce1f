package com.yahoo.mobile.client.android.abu.common.comments

/** A link in the guidelines text: the words that carry it and where it goes. */
internal data class LinkConfig(val text: String, val url: String)
