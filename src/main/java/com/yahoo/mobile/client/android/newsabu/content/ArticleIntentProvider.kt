package com.yahoo.mobile.client.android.newsabu.content

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * The Intent provider for creating intents to load a given article.
 */
class ArticleIntentProvider(private val region: String) {
    

    /**
     * Create a showable intent to view a given [url] as an article.
     * @return a [Intent] for starting an article, or null
     */
    fun getIntentForURL(context: Context, url: String, isVideo: Boolean) : Intent? {
        // Uri.parse does not validate, so a malformed string still reaches the activity instead of
        // failing here.
        return getIntentForUri(context, Uri.parse(url), isVideo)
    }

    /**
     * Create a showable intent to view a given [uri] as an article.
     * @return a [Intent] for starting an article, or null
     */
    fun getIntentForUri(context: Context, uri: Uri, isVideo: Boolean) : Intent? {
        val url = uri.toString()
        // Any null the activity returns is passed straight to the caller.
        return NewsContentActivity.getIntentForURL(context, url, isVideo)
    }
}
