/*
 * Routes ValueAnimator frames by kind: kind 0 passes each Float value to a callback, and any other
 * kind drives a VoteBubble's fill, stroke and ray sizes from the value and the elapsed fraction,
 * then redraws it.
 */
package com.dratemex.mobile.client.android.player.ui

import android.animation.ValueAnimator

import landaZo.core.view.rankview.VoteBubble

class AnimatorUpdateDispatcher(private val target: Any, private val kind: Int): ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                target as (Float) -> Unit
                target(animation!!.animatedValue as Float)
            }
            else -> {
                target as VoteBubble
                val radius = animation!!.animatedValue as Float
                val p = animation.animatedFraction

                // only the fill grows during the first half of the animation
                if (p <= 0.5f) {
                    target.fillRadius = radius
                } else {
                    // Example: radius 10 at fraction 0.75 gives stroke radius 7.5, stroke width 5,
                    // ray offset 3.75 and ray length 8.125, and the stroke thins to 0 as the
                    // fraction reaches 1.
                    target.fillRadius = 0f
                    target.strokeRadius = radius * p
                    target.strokePaint.strokeWidth = (1f - p) * 2 * radius
                    target.rayOffset = (p - 0.5f) * 1.5f * radius
                    target.rayLength = (0.5f + (p - 0.5f) * 1.25f) * radius
                }
                target.invalidate()
            }
        }
    }
}
