/*
 * Shows at most one feature hint for an activity and ties that hint's lifetime to the activity's
 * lifecycle. The helper registers itself as a lifecycle observer when it is built. showFeatureCue
 * builds and shows a hint only while the activity is at least STARTED and no hint is showing. The
 * hint and its cached config are dropped on pause, on a dismissing touch, or when the hint reports
 * its own removal.
 */
package com.yahoo.mobile.client.android.abu.common.featurehint

import android.content.res.Resources
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.yahoo.mobile.client.android.abu.common.R
import com.yahoo.mobile.client.android.abu.common.utils.VibrateUtils
import com.yahoo.mobile.client.android.abu.common.view.featurehint.FeatureHint

/**
 * The shown feature hint is removed by [removeFeatureHint] when the activity is paused.
 */
class FeatureHintHelper(val activity: AppCompatActivity) :
    DefaultLifecycleObserver,
    FeatureHint.FeatureHintClickListener {
    /**
     * Options for one request: msg becomes the hint text and most fields go to the builder, but
     * only dispatchTouchEvent reads dismissOnTouch.
     */
    data class FeatureHintConfig(
        val msg: String,
        val moveWithAnchor: Boolean = false,
        val dismissOnTouch: Boolean = true,

        /**
         * Countdown milliseconds before the featurehint is gone. Default is 6000.
         */
        val countdownMilli: Long = DEFAULT_COUNTDOWN_MILLI
    )

    /**
     * Because the helper registers itself here, onPause removes any hint without the activity
     * having to call the helper.
     */
    init {
        activity.lifecycle.addObserver(this)
    }

    companion object {
        private const val DEFAULT_COUNTDOWN_MILLI: Long = 6000
    }

    /**
     * Set after a hint is shown and cleared when it is removed; while it is non-null,
     * showFeatureCue refuses new hints.
     */
    private var featureHint: FeatureHint? = null

    /**
     * Cache featurehint config so that we know what to do when [dispatchTouchEvent]
     * is called.
     */
    private var featureHintConfig: FeatureHintConfig? = null

    private val resources: Resources by lazy {
        activity.resources
    }

    /**
     * Resets both fields without touching the view, so the removal callback can use it without
     * calling remove again.
     */
    private fun cleanResource() {
        featureHint = null
        featureHintConfig = null
    }

    /**
     * With no hint shown, this only resets the fields.
     */
    private fun removeFeatureHint() {
        featureHint?.remove()
        cleanResource()
    }

    /**
     * User action to remove the featurehint.
     */
    fun dispatchTouchEvent() {
        val cfg = featureHintConfig
        // A null config gives null rather than true here, so nothing happens when no hint is
        // cached.
        if (cfg?.dismissOnTouch == true) {
            removeFeatureHint()
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onFeatureHintClick(featureHint: FeatureHint) {
    }

    override fun onFeatureHintRemoved(featureHint: FeatureHint) {
        cleanResource()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Drops the hint as soon as the activity leaves the foreground.
        removeFeatureHint()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    fun showFeatureCue(
        anchor: View,
        featureHintConfig: FeatureHintConfig,
        vibrate: Boolean
    ): Boolean {
        val lifecycle = activity.lifecycle
        // For example, a call made during onCreate returns false because the activity has not
        // reached STARTED yet.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return false
        }

        // A feature hint is already shown, do nothing.
        if (featureHint != null) {
            return false
        }
        featureHintConfig?.let {
            // The config is cached before showing so that dispatchTouchEvent can consult it.
            this.featureHintConfig = it
            val window = activity.window
            val fb = FeatureHint.Builder(activity, window, anchor)
            fb.apply {
                text(it.msg)
                textColor(ResourcesCompat.getColor(resources, R.color.common_tip_text, null))

                backgroundColor(
                    ResourcesCompat.getColor(resources, R.color.common_tip_background, null)
                )
                shouldMoveWithAnchor(it.moveWithAnchor)
                countDown(it.countdownMilli)
                // Registering this helper lets the hint's own removal reset the helper's state
                // through onFeatureHintRemoved.
                listener(this@FeatureHintHelper)
            }
            val featureHint = fb.build()
            featureHint.show()

            if (vibrate) {
                VibrateUtils.vibrateDevice(activity)
            }
            // The hint is stored only after show; returning true tells the caller that the hint is
            // up.
            this.featureHint = featureHint
            return true
        }
        return false
    }
}
