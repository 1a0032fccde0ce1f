@file:JvmName("OnboardingFragmentKt")

package com.yahoo.mobile.client.android.newsabu.onboarding

import android.app.ActivityManager
import android.content.Context
import androidx.annotation.VisibleForTesting
import com.yahoo.mobile.client.android.newsabu.onboarding.OnboardingFragment.Companion.PREF_APP_ON_BOARDING

/**
 * Sets the current app state to either show or hide onboarding.
 */
@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
fun Context.setShouldShowOnboarding(should: Boolean) {
    // apply() makes the value visible in memory at once but writes it to disk asynchronously.
    with(getSharedPreferences(PREF_APP_ON_BOARDING, Context.MODE_PRIVATE).edit()) {
        putBoolean(PREF_APP_ON_BOARDING, should)
        apply()
    }
}

/**
 * Retrieves whether onboarding should show or not.
 *
 * Onboarding is never shown during monkey testing; otherwise it shows until it has been finished.
 */
fun Context.shouldShowOnboarding(): Boolean = if (ActivityManager.isUserAMonkey()) {
    false
} else {
    // Defaults to true so that onboarding shows until it has been ended once.
    getSharedPreferences(PREF_APP_ON_BOARDING, Context.MODE_PRIVATE).getBoolean(
        PREF_APP_ON_BOARDING,
        true
    )
}
