/*
 * Records one-shot feature cues in a private SharedPreferences file. Each cue has a check that
 * reads its key, defaulting to false, so the cue can show until it is marked. Each also has a
 * notify method that writes true. Nothing in this object resets a key.
 */
package com.yahoo.mobile.client.android.newsabu.preference

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.yahoo.mobile.client.android.abu.common.CommonModule

/**
 * Preference for app feature cue.
 */
object AppFeatureCuePreferences {

    private const val PREFER_NAME = "preference_app_feature_cue"

    private const val KEY_HAS_SHOWN_MY_TAB_FOLLOW_AND_SAVE = "has_shown_my_tab_follow_and_save"
    private const val KEY_HAS_SHOWN_TV_TAB_NOW_PLAYING = "has_shown_tv_tab_now_playing"

    /**
     * Opened once, when the object is first accessed, so CommonModule.application must be set
     * before then.
     */
    private val prefs: SharedPreferences = CommonModule.application.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE)

    /**
     * Tells if the **Follow & Save** feature cue can still be shown.
     */
    fun canShowMyTabFollowAndSaveFeatureCue(): Boolean {
        return !prefs.getBoolean(KEY_HAS_SHOWN_MY_TAB_FOLLOW_AND_SAVE, false)
    }

    fun notifyMyTabFollowAndSaveFeatureCueShown() {
        // The core-ktx edit block applies asynchronously by default, so the write may not be on
        // disk immediately after the call.
        prefs.edit {
            putBoolean(KEY_HAS_SHOWN_MY_TAB_FOLLOW_AND_SAVE, true)
        }
    }

    fun canShowTvTabNowPlayingFeatureCue(): Boolean {
        return !prefs.getBoolean(KEY_HAS_SHOWN_TV_TAB_NOW_PLAYING, false)
    }

    fun notifyTvTabNowPlayingFeatureCueShown() {
        prefs.edit {
            putBoolean(KEY_HAS_SHOWN_TV_TAB_NOW_PLAYING, true)
        }
    }
}
