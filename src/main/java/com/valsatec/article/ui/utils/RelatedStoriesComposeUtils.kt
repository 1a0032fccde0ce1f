/*
 * Supplies the look of the related-stories Compose UI: a font family, light and dark color
 * schemes, a typography set, a shimmer brush for loading states and fixed subsection titles.
 * RelatedStoriesTheme is the entry point. It picks the dark or light scheme from darkTheme, which
 * defaults to the system setting, and passes typography, which defaults to
 * relatedStoriesDefaultTypography. That typography is built by textStyle, which gives every style
 * the font family declared first. The family must therefore be initialized before the typography,
 * which its place above it ensures.
 */
package com.valsatec.article.ui.utils

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.valsatec.article.ui.enums.ArticleType
import com.valsatec.article.ui.viewmodel.ArticleContent
import com.valsatec.article.ui.viewmodel.ArticleImage
import com.yahoo.android.fonts.R

internal object RelatedStoriesComposeUtils {

    /**
     * Binds six weights to separate font resources; the typography below uses W700, W600 and W400,
     * which are the Bold, SemiBold and Normal entries.
     */
    internal val yahooSansFontFamily = FontFamily(
        Font(R.font.yahoo_sans_regular, FontWeight.Normal),
        Font(R.font.yahoo_sans_bold, FontWeight.Bold),
        Font(R.font.yahoo_sans_light, FontWeight.Light),
        Font(R.font.yahoo_sans_medium, FontWeight.Medium),
        Font(R.font.yahoo_sans_extra_bold, FontWeight.ExtraBold),
        Font(R.font.yahoo_sans_semi_bold, FontWeight.SemiBold),
    )

    /**
     * A fixed STORY item with an image and caption; its summary, link, body and video id are all
     * null.
     */
    val content = ArticleContent(
        uuid = "Clicked on Item",
        title = "Jonathan Taylor's agent casts 'doubt' on future with Colts after Jim Irsay comments",
        publisher = "Yahoo Sports",
        type = ArticleType.STORY,
        image = ArticleImage("https://media.bleacherreport.com/image/upload/x_87,y_78,w_1592,h_1063,c_crop/w_800,h_533,c_fill/v1690295197/srrecmql1lv7ap3dt8hb.jpg", imageCaption = "Jonathan Taylor"),
        summary = null,
        link = null,
        contentBody = null,
        videoUuid = null
    )

    internal const val additionalStoriesSubsection: String = "Additional Stories"
    internal const val relatedStoriesSubsection: String = "Related Stories"
    internal const val readMoreSubsection: String = "Read More"

    /**
     * A faint middle stop sits between two stronger ones, so the moving gradient reads as a
     * lighter band sweeping across.
     */
    internal val SHIMMER_COLORS = listOf(
        Color.LightGray.copy(alpha = 0.6f),
        Color.LightGray.copy(alpha = 0.2f),
        Color.LightGray.copy(alpha = 0.6f)
    )

    /**
     * Only primary, primaryContainer and secondary are set; every other role keeps the Material 3
     * default of lightColorScheme.
     */
    private val lightColorScheme = lightColorScheme(
        primary = ThemeUtils.BLUE_CHARCOAL_COMPOSE,
        primaryContainer = Color.Transparent,
        secondary = ThemeUtils.MED_DARK_CYAN_BLUE,
    )


    /**
     * The dark counterpart; only the same three roles differ from the defaults of darkColorScheme.
     */
    private val darkColorScheme = darkColorScheme(
        primary = ThemeUtils.ATHENS_GRAY_COMPOSE,
        primaryContainer = Color.Transparent,
        secondary = ThemeUtils.DIRTY_SEAGULL,
    )

    @Composable
    fun RelatedStoriesTheme(
        darkTheme: Boolean = isSystemInDarkTheme(),
        typography: Typography = relatedStoriesDefaultTypography,
        content: @Composable () -> Unit
    ) {
        MaterialTheme(
            colorScheme = if (darkTheme) darkColorScheme else lightColorScheme,
            typography = typography,
            content = content
        )
    }

    /**
     * When animated, an infinite transition moves the gradient's end from (0, 0) to (translateEnd,
     * translateEnd) in 500 ms and back, and reading translate.value recomposes the caller each
     * frame. Otherwise a zero-length transparent gradient is returned, which paints nothing
     * visible.
     */
    @Composable
    internal fun shimmerBrush(animated: Boolean = true,
                              translateEnd: Float = 1000f,
                              colors:List<Color> = SHIMMER_COLORS): Brush {
        return if (animated) {
            val transition = rememberInfiniteTransition(label = "transition")
            val translate = transition.animateFloat(
                initialValue = 0f, targetValue = translateEnd, animationSpec = infiniteRepeatable(
                    animation = tween(durationMillis = 500), repeatMode = RepeatMode.Reverse
                ), label = "translateAnimation"
            )
            Brush.linearGradient(
                colors = colors,
                start = Offset.Zero,
                end = Offset(translate.value, translate.value),
            )
        } else {
            Brush.linearGradient(
                colors = listOf(Color.Transparent, Color.Transparent),
                start = Offset.Zero,
                end = Offset.Zero,
            )
        }
    }

    private fun textStyle(fontWeight: FontWeight, fontSize: TextUnit, lineHeight: TextUnit): TextStyle {
        return TextStyle(
            fontSize = fontSize,
            fontWeight = fontWeight,
            fontFamily = yahooSansFontFamily,
            lineHeight = lineHeight)
    }

    /**
     * Only six slots are overridden; the rest keep Material 3 defaults, so text using e.g.
     * titleSmall does not get this font family.
     */
    internal val relatedStoriesDefaultTypography = Typography(
        titleLarge = textStyle(FontWeight.W700, 20.sp, 24.sp),
        titleMedium = textStyle(FontWeight.W600, 18.sp, 24.sp),
        bodyLarge = textStyle(FontWeight.W600, 18.sp, 24.sp),
        bodyMedium = textStyle(FontWeight.W600, 14.sp, 20.sp),
        bodySmall = textStyle(FontWeight.W600, 12.sp, 16.sp),
        labelMedium = textStyle(FontWeight.W400, 14.sp, 20.sp),
    )

    internal val item: @Composable (Boolean) -> Unit = { }

    internal val itemV2: @Composable (Boolean) -> Unit = { }
}
