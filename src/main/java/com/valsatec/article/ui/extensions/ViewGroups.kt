/*
 * Inflates layouts through a ViewGroup's context and sets a ViewGroup's own width and height,
 * creating layout params when none exist.
 */
package com.valsatec.article.ui.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * With attachToRoot true, the inflated layout is added to this group and the group itself is
 * returned.
 */
internal fun ViewGroup.inflate(layoutId: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context)
        .inflate(layoutId, this, attachToRoot)
}

internal fun ViewGroup.updateOrCreateLayoutParams(width: Int, height: Int) {
    if (this.layoutParams == null) {
        this.layoutParams = ViewGroup.LayoutParams(width, height)
    } else {
        // Reassigning the same params object goes through setLayoutParams, which requests a new
        // layout so the new size takes effect.
        this.layoutParams = (this.layoutParams as ViewGroup.LayoutParams).also {
            it.width = width
            it.height = height
        }
    }
}
