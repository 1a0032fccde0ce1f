/*
 * Groups optional color settings for themed UI parts such as skeleton placeholders, separators,
 * text, backgrounds, borders, the loader, the brand, vote buttons and the system bars. Every
 * property defaults to null. Parcelize generates the Parcelable code, so a theme can travel in an
 * Android Bundle or Intent, and every UIColor it holds must be a type Parcelize can write.
 */
package landaZo.common.api.model.customizations

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Theme class that holds the theme color properties.
 */
@Parcelize
data class OWTheme
    /**
     * With a null default on every parameter, callers can pass named arguments for just the colors
     * they set. The two deprecated bar colors are still parcelled, compared in equals and copied
     * by copy. WARNING level only raises compiler warnings where they are used, so existing
     * callers still build.
     */
    constructor(
        val skeletonColor: UIColor? = null,
        val skeletonShimmeringColor: UIColor? = null,
        val primarySeparatorColor: UIColor? = null,
        val secondarySeparatorColor: UIColor? = null,
        val tertiarySeparatorColor: UIColor? = null,
        val primaryTextColor: UIColor? = null,
        val secondaryTextColor: UIColor? = null,
        val tertiaryTextColor: UIColor? = null,
        val primaryBackgroundColor: UIColor? = null,
        val secondaryBackgroundColor: UIColor? = null,
        val tertiaryBackgroundColor: UIColor? = null,
        val primaryBorderColor: UIColor? = null,
        val secondaryBorderColor: UIColor? = null,
        val loaderColor: UIColor? = null,
        val brandColor: UIColor? = null,
        val voteUpSelectedColor: UIColor? = null,
        val voteUpUnselectedColor: UIColor? = null,
        val voteDownSelectedColor: UIColor? = null,
        val voteDownUnselectedColor: UIColor? = null,
        @Deprecated(
            message =
                "Changing the status bar color is deprecated starting from API level 35. " +
                    "From API 35 onwards, this property will have no effect. " +
                    "To customize the background, including the status bar and navigation bar areas, use the `primaryBackgroundColor` property.",
            level = DeprecationLevel.WARNING,
        )
        val statusBarColor: UIColor? = null,
        @Deprecated(
            message =
                "Changing the navigation bar color is deprecated starting from API level 35. " +
                    "From API 35 onwards, this property will have no effect. " +
                    "To customize the background, including the status bar and navigation bar areas, use the `primaryBackgroundColor` property.",
            level = DeprecationLevel.WARNING,
        )
        val navigationBarColor: UIColor? = null,
    ) : Parcelable
