/*
 * Callback to toggle full-screen video; the passed view may be null.
 */
package com.valsatec.article.ui.interfaces

import android.view.View

interface IArticleWebViewListener {
    fun onToggleFullScreenVideo(videoView: View?)
}
