/*
 * Base type for onboarding pages, where every page supplies title and description resource IDs.
 */
package com.yahoo.mobile.client.android.newsabu.onboarding

abstract class OnBoardingItem {
    abstract val titleRes: Int

    abstract val descriptionRes: Int
}
