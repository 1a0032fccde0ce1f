package com.yahoo.mobile.client.android.abu.curation.bookmark.model

/**
 * Whether the user saved an item; STATE_UNKNOWN until the app has learnt it.
 */
enum class BookmarkState {
    STATE_UNKNOWN,
    STATE_SAVED,
    STATE_UNSAVED,
}
