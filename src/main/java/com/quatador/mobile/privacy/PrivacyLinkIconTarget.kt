/*
 * A Glide target that sets the loaded drawable as a label's start compound drawable and clears its
 * top, end and bottom drawables.
 */
package com.quatador.mobile.privacy

import android.graphics.drawable.Drawable
import android.widget.TextView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** Puts a privacy link's icon at the start of its label. */
internal class PrivacyLinkIconTarget(private val label: TextView) : CustomTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        label.setCompoundDrawablesRelativeWithIntrinsicBounds(resource, null, null, null)
    }

    /**
     * When Glide clears the request, the placeholder, which may be null, replaces the released
     * icon.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        label.setCompoundDrawablesRelativeWithIntrinsicBounds(placeholder, null, null, null)
    }
}
