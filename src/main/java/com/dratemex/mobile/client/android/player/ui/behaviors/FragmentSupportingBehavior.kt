package com.dratemex.mobile.client.android.player.ui.behaviors

import androidx.fragment.app.Fragment

import java.lang.ref.WeakReference

/** A player view behavior that follows the fragment the view is shown in. */
interface FragmentSupportingBehavior {
    fun fragmentResumed()

    fun fragmentPaused()

    fun setFragmentRef(fragmentRef: WeakReference<Fragment>?)
}
