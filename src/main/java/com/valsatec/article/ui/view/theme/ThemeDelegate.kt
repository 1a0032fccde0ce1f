/*
 * Builds the ArticleFont styles for article text from one shared theme that init stores. Most
 * style helpers build three candidates and hand them to selectFontById: one for "YAHOO_SANS_ID",
 * one for "GT_AMERICA_ID" and a fallback. selectFontById returns the candidate that matches the
 * stored theme's id. The other helpers copy a fixed entry from the theme's font family and set
 * size, weight, line height or color on it. buildFontAttrs and gtAmericaRegularFontAttrs are the
 * shared builders behind many styles, and init must run before any helper that reads the stored
 * theme.
 */
package com.valsatec.article.ui.view.theme

import androidx.annotation.ColorRes
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.valsatec.article.ui.R

internal object ThemeDelegate {
    /**
     * Process-wide state shared by every caller. Reading it before init throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var theme: ArticleCustomTheme
    /**
     * Must be called before the style helpers. Calling it again changes which branch later
     * selectFontById calls pick and which family later helpers copy from.
     */
    internal fun init(theme: ArticleCustomTheme) {
        ThemeDelegate.theme = theme
    }

    /**
     * Copies the theme's standardBold entry with the given weight, size and line height, and
     * leaves its other properties, such as color, as the entry defines them. It is the
     * "GT_AMERICA_ID" choice in authorFontAttrs.
     */
    internal fun gtAmericaBold(weight: Int, fontSize: TextUnit, lineHeight: Float): ArticleFont {
        return ThemeDelegate.theme.fontFamily().standardBold
            .copy(
                weight = weight,
                size = fontSize,
                lineHeight = lineHeight
            )
    }

    // Picks the font variant that matches the active theme id
    internal fun selectFontById(
        id: String,
        yahooSansFont: ArticleFont,
        gtAmericaFont: ArticleFont,
        defaultFont: ArticleFont
    ): ArticleFont = when (id) {
        "YAHOO_SANS_ID" -> yahooSansFont
        "GT_AMERICA_ID" -> gtAmericaFont
        else -> defaultFont
    }

    /**
     * Copies the stored theme's standardRegular entry, so the face comes from whichever theme is
     * active. Defaults give normal weight and no line limit (Int.MAX_VALUE), and the color stays
     * as the entry has it.
     */
    private fun gtAmericaRegularFontAttrs(
        weight: Int = FontWeight.Normal.weight,
        lineHeight: Float,
        fontSize: TextUnit,
        maxLines: Int = Int.MAX_VALUE
    ) = ThemeDelegate.theme.fontFamily().standardRegular
        .copy(
            weight = weight,
            size = fontSize,
            lineHeight = lineHeight,
            maxLines = maxLines
        )

    /**
     * Shared builder for fixed-color text that starts from standardRegular and overrides every
     * listed property. Defaults mean a 0f line height, no line limit, visible overflow and
     * TextAlign.Left, which unlike TextAlign.Start does not flip for right-to-left layouts.
     */
    private fun buildFontAttrs(
        fontSize: TextUnit,
        @ColorRes defaultColorRes: Int,
        weight: Int,
        lineHeight: Float = 0f,
        overflow: TextOverflow = TextOverflow.Visible,
        maxLines: Int = Int.MAX_VALUE,
        textAlign: TextAlign = TextAlign.Left
    ): ArticleFont {
        // The same resource goes to both modes, so this code never switches the color between
        // light and dark mode.
        val color = ArticleModeColor(
            lightModeResId = defaultColorRes,
            darkModeResId = defaultColorRes
        )
        return ThemeDelegate.theme.fontFamily().standardRegular
            .copy(
                color = color,
                size = fontSize,
                weight = weight,
                lineHeight = lineHeight,
                maxLines = maxLines,
                textOverflow = overflow,
                textAlign = textAlign
            )
    }

    /**
     * Reads the stored theme on each access, so it follows a later init and throws if init never
     * ran.
     */
    internal val isGtAmerica: Boolean
        get() = ThemeDelegate.theme.id == "GT_AMERICA_ID"

    /**
     * Header text. "YAHOO_SANS_ID" uses standardExtraBold at defaultFontSize with normal weight
     * and the header color, and ignores the gtAm arguments. "GT_AMERICA_ID" uses standardBlack
     * with the gtAm size, weight and line height. Any other id gets standardExtraBold as the
     * family defines it.
     */
    internal fun headerFontAttrs(
        defaultFontSize: TextUnit,
        gtAmFontSize: TextUnit,
        gtAmWeight: Int,
        gtAmLineHeight: Float
    ): ArticleFont {
        // All three candidates are built before selectFontById picks one, so each call copies
        // fonts that it then discards.
        return selectFontById(
            ThemeDelegate.theme.id,
            yahooSansFont = ThemeDelegate.theme.fontFamily().standardExtraBold
                .copy(
                    color = ArticleModeColor(
                        R.color.article_ui_sdk_header_text_color,
                        R.color.article_ui_sdk_header_text_color
                    ),
                    size = defaultFontSize,
                    weight = FontWeight.Normal.weight
                ),
            gtAmericaFont = ThemeDelegate.theme.fontFamily().standardBlack.copy(
                weight = gtAmWeight,
                size = gtAmFontSize,
                lineHeight = gtAmLineHeight
            ),
            defaultFont = ThemeDelegate.theme.fontFamily().standardExtraBold
        )
    }

    /**
     * Sub-headline text. The "YAHOO_SANS_ID" choice is standardLight with the sub-headline color,
     * normal weight and 0.2 letter spacing. The "GT_AMERICA_ID" choice goes through
     * gtAmericaRegularFontAttrs, and other ids get standardLight as the family defines it.
     */
    internal fun subHeadlineFontAttrs(
        defaultFontSize: TextUnit,
        gtAmWeight: Int,
        gtAmLineHeight: Float,
        gtAmFontSize: TextUnit
    ): ArticleFont {
        return selectFontById(
            ThemeDelegate.theme.id,
            yahooSansFont = ThemeDelegate.theme.fontFamily().standardLight
                .copy(
                    color = ArticleModeColor(
                        lightModeResId = R.color.article_ui_sdk_sub_headline_text_color,
                        darkModeResId = R.color.article_ui_sdk_sub_headline_text_color
                    ),
                    weight = FontWeight.Normal.weight,
                    size = defaultFontSize,
                    letterSpacing = 0.2
                ),
            gtAmericaFont = gtAmericaRegularFontAttrs(
                weight = gtAmWeight,
                lineHeight = gtAmLineHeight,
                fontSize = gtAmFontSize
            ),
            defaultFont = ThemeDelegate.theme.fontFamily().standardLight
        )
    }

    /**
     * "YAHOO_SANS_ID" goes through buildFontAttrs with the caller's color and defaultWeight
     * (normal unless given), so its line height stays 0f. "GT_AMERICA_ID" uses the regular gtAm
     * helper, and other ids return plain standardRegular.
     */
    internal fun standardRegularFontAttrs(
        defaultFontSize: TextUnit,
        defaultColorResId: Int,
        defaultWeight: Int = FontWeight.Normal.weight,
        gtAmFontSize: TextUnit,
        gtAmWeight: Int,
        gtAmLineHeight: Float
    ): ArticleFont {
        return selectFontById(
            ThemeDelegate.theme.id,
            yahooSansFont = buildFontAttrs(
                fontSize = defaultFontSize,
                defaultColorRes = defaultColorResId,
                weight = defaultWeight
            ),
            gtAmericaFont = gtAmericaRegularFontAttrs(
                weight = gtAmWeight,
                lineHeight = gtAmLineHeight,
                fontSize = gtAmFontSize
            ),
            defaultFont = ThemeDelegate.theme.fontFamily().standardRegular
        )
    }

    /**
     * Works like standardRegularFontAttrs, except that the "GT_AMERICA_ID" choice is built on
     * standardBold through gtAmericaBold.
     */
    internal fun authorFontAttrs(
        defaultFontSize: TextUnit,
        defaultColorResId: Int,
        defaultWeight: Int = FontWeight.Normal.weight,
        gtAmFontSize: TextUnit,
        gtAmWeight: Int,
        gtAmLineHeight: Float
    ): ArticleFont {
        return selectFontById(
            ThemeDelegate.theme.id,
            yahooSansFont = buildFontAttrs(
                fontSize = defaultFontSize,
                defaultColorRes = defaultColorResId,
                weight = defaultWeight
            ),
            gtAmericaFont = gtAmericaBold(
                weight = gtAmWeight,
                fontSize = gtAmFontSize,
                lineHeight = gtAmLineHeight
            ),
            defaultFont = ThemeDelegate.theme.fontFamily().standardRegular
        )
    }

    /**
     * Caption text passes the same size, weight, line height and line limit to both named themes.
     * Only the "YAHOO_SANS_ID" choice applies defaultColorResId; the "GT_AMERICA_ID" choice keeps
     * standardRegular's own color.
     */
    internal fun captionFontAttrs(
        fontSize: TextUnit,
        fontWeight: Int,
        lineHeight: Float,
        @ColorRes defaultColorResId: Int,
        maxLines: Int
    ): ArticleFont {
        return selectFontById(
            ThemeDelegate.theme.id,
            yahooSansFont = buildFontAttrs(
                fontSize = fontSize,
                weight = fontWeight,
                defaultColorRes = defaultColorResId,
                lineHeight = lineHeight,
                maxLines = maxLines
            ),
            gtAmericaFont = ThemeDelegate.theme.fontFamily().standardRegular
                .copy(
                    weight = fontWeight,
                    size = fontSize,
                    lineHeight = lineHeight,
                    maxLines = maxLines
                ),
            defaultFont = ThemeDelegate.theme.fontFamily().standardRegular
        )
    }

    /**
     * Copies the stored theme's standardRegular whatever the theme id, with 14.sp, a 17.5f line
     * height and normal weight.
     */
    internal fun errorMessageAttrs(): ArticleFont =
        gtAmericaRegularFontAttrs(
            weight = FontWeight.Normal.weight,
            lineHeight = 17.5f,
            fontSize = 14.sp
        )

    /**
     * Uses no theme-id branch: standardBold at 16.sp, bold weight and a 20f line height, with one
     * color resource for both modes.
     */
    internal fun errorButtonTextAttrs(): ArticleFont =
        ThemeDelegate.theme.fontFamily().standardBold
            .copy(
                color = ArticleModeColor(
                    lightModeResId =
                    R.color.article_ui_sdk_finance_error_button_text_color,
                    darkModeResId =
                    R.color.article_ui_sdk_finance_error_button_text_color
                ),
                size = 16.sp,
                weight = FontWeight.Bold.weight,
                lineHeight = 20.0f
            )

    /**
     * Start alignment follows the layout direction, unlike the TextAlign.Left default in
     * buildFontAttrs.
     */
    internal fun inlinePceErrorViewText(): ArticleFont =
        buildFontAttrs(
            fontSize = 12.sp,
            weight = FontWeight.Normal.weight,
            defaultColorRes = R.color.article_ui_sdk_inline_pce_error_text_color,
            lineHeight = 20f,
            textAlign = TextAlign.Start
        )

    /**
     * Centered text in the blocking color. maxLines passes the same Int.MAX_VALUE that the builder
     * uses by default.
     */
    internal fun inlinePceBlockingTextAttrs(
        fontSize: TextUnit,
        lineHeight: Float,
        fontWeight: Int
    ): ArticleFont {
        return buildFontAttrs(
            fontSize = fontSize,
            weight = fontWeight,
            lineHeight = lineHeight,
            defaultColorRes = R.color.article_ui_sdk_inline_pce_blocking_ui_text_color,
            maxLines = Int.MAX_VALUE,
            textAlign = TextAlign.Center
        )
    }

    /**
     * White in both modes on standardBold. The weight is the raw value 585, not one of the
     * FontWeight constants.
     */
    internal fun articleLiveBlogUpdateText(): ArticleFont =
        ThemeDelegate.theme.fontFamily().standardBold
            .copy(
                color = ArticleModeColor(
                    lightModeResId = R.color.article_ui_sdk_white,
                    darkModeResId = R.color.article_ui_sdk_white
                ),
                weight = 585,
                size = 14.sp,
                lineHeight = 16f,
            )

    /**
     * Fixed style with 14.sp, normal weight and a 20f line height in the y4C author-bio color.
     */
    internal fun y4CAuthorBioAttrs(): ArticleFont =
        buildFontAttrs(
            defaultColorRes = R.color.article_ui_sdk_y4c_author_bio_text_color,
            fontSize = 14.sp,
            weight = FontWeight.Normal.weight,
            lineHeight = 20.0f
        )

    /**
     * Limits the name to one line and ends it with an ellipsis when it is too long. The 16f line
     * height matches the 16.sp size.
     */
    internal fun y4CAuthorNameAttrs(): ArticleFont =
        buildFontAttrs(
            defaultColorRes = R.color.article_ui_sdk_y4c_author_name_text_color,
            weight = FontWeight.Bold.weight,
            fontSize = 16.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            lineHeight = 16.0f
        )

    internal fun y4CAuthorBylineAttrs(): ArticleFont =
        buildFontAttrs(
            defaultColorRes = R.color.article_ui_sdk_y4c_author_byline_text_color,
            fontSize = 14.sp,
            weight = FontWeight.Normal.weight,
            lineHeight = 12.8f
        )

    /**
     * Fixed fractional size of 9.6.sp with a 12.8f line height and semi-bold weight, whatever the
     * theme id.
     */
    internal fun y4CAuthorSubscribeButtonAttrs(): ArticleFont =
        buildFontAttrs(
            defaultColorRes = R.color.article_ui_sdk_y4c_author_subscribe_button_text_color,
            weight = FontWeight.SemiBold.weight,
            fontSize = 9.6.sp,
            lineHeight = 12.8f
        )

    /**
     * Only the size scales with fontScale (1.5 gives 24.sp), while line height and weight stay
     * those of standardBold.
     */
    internal fun articleSummaryTitleAttrs(fontScale: Float): ArticleFont =
        ThemeDelegate.theme.fontFamily().standardBold
            .copy(
                size = 16.sp.times(fontScale),
                color = ArticleModeColor(
                    R.color.article_ui_sdk_summary_text,
                    R.color.article_ui_sdk_summary_text
                )
            )

    /**
     * Size and line height both scale by fontScale. With 1.25 the size is 17.5.sp and the line
     * height 27.5f, so their 22:14 ratio is kept.
     */
    internal fun articleSummaryDetailAttrs(fontScale: Float): ArticleFont =
        buildFontAttrs(
            defaultColorRes = R.color.article_ui_sdk_summary_text,
            fontSize = 14.sp.times(fontScale),
            weight = FontWeight.Normal.weight,
            lineHeight = 22f.times(fontScale)
        )

    /**
     * Builds ArticleFont directly from a fixed semi-bold resource in the fonts library, so it
     * never reads the stored theme. Properties not set here take ArticleFont's defaults.
     */
    internal fun readFullStoryButtonAttrs(): ArticleFont =
        ArticleFont(
            resId = com.yahoo.android.fonts.R.font.yfont_semi_bold,
            color = ArticleModeColor(
                R.color.article_ui_sdk_read_full_story_button_text_color,
                R.color.article_ui_sdk_read_full_story_button_text_color
            ),
            size = 14.sp,
            maxLines = 1
        )

    /**
     * "YAHOO_SANS_ID" uses standardSemiBold at 13.sp with the header color. "GT_AMERICA_ID" uses
     * the regular gtAm helper at 12.sp with a 15f line height and normal weight, and other ids get
     * plain standardRegular.
     */
    internal fun commentsCountAttrs(): ArticleFont =
        selectFontById(
            ThemeDelegate.theme.id,
            yahooSansFont = ThemeDelegate.theme.fontFamily().standardSemiBold.copy(
                color = ArticleModeColor(
                    R.color.article_ui_sdk_header_text_color,
                    R.color.article_ui_sdk_header_text_color
                ),
                size = 13.sp
            ),
            gtAmericaFont = gtAmericaRegularFontAttrs(
                lineHeight = 15.0f, fontSize = 12.sp
            ),
            defaultFont = ThemeDelegate.theme.fontFamily().standardRegular
        )

    // For Yahoo Sans the line height is given as a multiple of the font size
    internal fun addCustomLineHeight(lineHeight: Float, fontAttrs: ArticleFont): ArticleFont {
        // Checks the id directly, not through selectFontById, and only "YAHOO_SANS_ID" converts
        // the multiplier.
        return if (ThemeDelegate.theme.id == "YAHOO_SANS_ID") {
            // The absolute line height is the multiplier times the numeric size, so 1.5 with a
            // 16.sp font gives 24f. TextUnit.value carries no unit, so an em size would be
            // multiplied as it stands.
            fontAttrs.copy(lineHeight = lineHeight * fontAttrs.size.value)
        } else {
            // Other themes get the input back unchanged, so the lineHeight argument is ignored and
            // any line height already set stays.
            fontAttrs
        }
    }
}
