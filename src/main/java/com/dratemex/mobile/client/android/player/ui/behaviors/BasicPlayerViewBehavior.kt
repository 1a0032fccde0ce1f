/*
 * Adds the standard auto-play rules to the base auto-managed behavior. The activity lifecycle,
 * view visibility and audio managing rules are registered once at construction. A fragment
 * lifecycle rule is swapped in or out on each setFragmentRef call. Read-only properties expose the
 * network auto-play connection type, falling back to a default, and the view's current visible
 * fraction.
 */
package com.dratemex.mobile.client.android.player.ui.behaviors

import android.app.Activity
import android.util.AttributeSet
import androidx.annotation.FloatRange
import androidx.fragment.app.Fragment
import com.dratemex.mobile.client.android.player.ui.PlayerView
import com.dratemex.mobile.client.android.player.ui.util.ActivityUtil
import java.lang.ref.WeakReference
import kotlin.jvm.JvmOverloads

open class BasicPlayerViewBehavior @JvmOverloads constructor(
        playerView: PlayerView, attrs: AttributeSet?, fragmentRef: WeakReference<Fragment>? = null,
        keepScreenOnSpecAttrOverride: KeepScreenOnSpec? = null, activity: Activity? = ActivityUtil.scanForActivity(
                playerView.context))
    : BaseAutoManagedPlayerViewBehavior(playerView, attrs, fragmentRef,
        keepScreenOnSpecAttrOverride, activity) {

    /**
     * Holds the fragment rule created by the latest non-null setFragmentRef; it is unregistered
     * before the next one is built.
     */
    var fragmentLifecycleRule: FragmentLifecycleRule? = null

    val networkAutoConnectionRuleType: NetworkAutoPlayConnectionRule.Type
        get() {
            val rule = networkAutoPlayConnectionRule
            val type = rule?.type
            // Uses the default type when no network rule is set or the rule reports no type.
            return type ?: defaultNetworkAutoPlayConnectionRuleType
        }

    val visibilityPercentage: Float
        get() = viewVisibilityRule.viewPercentVisible

    val activityLifecycleRule = ActivityLifecycleRule(autoPlayControls, backgroundAudioPreferenceManager)
    val viewVisibilityRule: ViewVisibilityRule = ViewVisibilityRule(autoPlayControls)
    val audioManagingRule = AudioManagingRule(autoPlayControls, playerView.playbackUseCase, playerView.context)

    /**
     * The three rule properties are declared above this block, so they are already built when it
     * runs and are registered in this order.
     */
    init {
        registerRule(activityLifecycleRule)
        registerRule(viewVisibilityRule)
        registerRule(audioManagingRule)
    }

    /**
     * Expects a fraction from 0.0 to 1.0, such as 0.5 for half the view on screen, and forwards it
     * unchanged.
     */
    fun updateScrollVisibilityRule(@FloatRange(from = 0.0, to = 1.0) percent: Float) {
        viewVisibilityRule.updateRule(percent)
    }

    override fun setFragmentRef(fragmentRef: WeakReference<Fragment>?) {
        fragmentLifecycleRule?.let { unregisterRule(it) }

        if (fragmentRef == null) {
            super.setFragmentRef(null)
        } else {
            fragmentLifecycleRule = FragmentLifecycleRule(fragmentRef,
                    autoPlayControls, backgroundAudioPreferenceManager)

            super.setFragmentRef(fragmentRef)

            // The cast is needed because Kotlin cannot smart-cast a mutable nullable property,
            // even though it was just assigned.
            registerRule(fragmentLifecycleRule as FragmentLifecycleRule)
        }
    }

}
