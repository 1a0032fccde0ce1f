/*
 * Forwards each Int frame value of a ValueAnimator to the given callback, with no other state.
 */
package com.dratemex.mobile.client.android.player.ui

import android.animation.ValueAnimator

class IntAnimatorUpdateListener(private val update: (Int) -> Unit): ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val currentValue = animation!!.animatedValue as Int
        update(currentValue)
    }
}
