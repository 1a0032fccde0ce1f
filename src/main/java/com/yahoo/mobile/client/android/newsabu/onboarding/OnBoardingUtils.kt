/*
 * Holds the fixed, ordered list of onboarding pages that the pager fragment reads, and list order
 * is page order.
 */
package com.yahoo.mobile.client.android.newsabu.onboarding

import com.yahoo.mobile.client.android.newsabu.R

object OnBoardingUtils {

    /**
     * Built once when the object loads, and the last entry becomes the page whose action button
     * reads finish. Each entry must be an ImageItem, because the pager adapter throws for any
     * other subclass.
     */
    val onBoardingItems: List<OnBoardingItem> = listOf(
        ImageItem(
            R.string.onboarding_title_news,
            R.string.onboarding_description_news,
            R.drawable.img_onboarding_news
        ),
        ImageItem(
            R.string.onboarding_title_font,
            R.string.onboarding_description_font,
            R.drawable.img_onboarding_font
        ),
        ImageItem(
            R.string.onboarding_title_tv_personal,
            R.string.onboarding_description_tv_personal,
            R.drawable.img_onboarding_tv_personal
        ),
        ImageItem(
            R.string.onboarding_title_save,
            R.string.onboarding_description_save,
            R.drawable.img_onboarding_save
        )
    )
}
