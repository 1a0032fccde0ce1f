/*
 * Keeps a bookmark icon's state in the ImageView's tag, so the view itself is the source of truth.
 * The show functions write the tag and change the visuals, and the is checks read the tag back.
 */
package com.yahoo.mobile.client.android.newsabu.content.engagementbar.bookmark

import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.android.newsabu.content.engagementbar.loading
import com.yahoo.mobile.client.android.newsabu.content.engagementbar.updateDrawableColor

/**
 * Plain string equality, so a tag set by other code reads as neither loading nor saved.
 */
fun ImageView.isBookmarkLoading() = tag == TAG_LOADING

fun ImageView.isBookmarkSaved() = tag == TAG_SAVED

fun ImageView.showBookmarkLoading() {
    tag = TAG_LOADING
    loading()
}

fun ImageView.showBookmarkSaved(isSaved: Boolean) {
    val currentColor = if (isSaved) {
        tag = TAG_SAVED
        setImageResource(R.drawable.fuji_bookmark_fill)
        ContextCompat.getColor(context, R.color.curation_saved_color)
    } else {
        tag = TAG_NOT_SAVED
        setImageResource(R.drawable.fuji_bookmark)
        null
    }
    // The unsaved branch passes null rather than a color.
    updateDrawableColor(currentColor)
}

private const val TAG_LOADING = "loading"
private const val TAG_SAVED = "saved"
private const val TAG_NOT_SAVED = "not-saved"
