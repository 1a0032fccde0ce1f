/*
 * A single onboarding page made of title and description string resources plus a cover drawable.
 */
package com.yahoo.mobile.client.android.newsabu.onboarding

import androidx.annotation.DrawableRes

data class ImageItem(
        override val titleRes: Int,
        override val descriptionRes: Int,
        @DrawableRes val coverRes: Int
) : OnBoardingItem()
