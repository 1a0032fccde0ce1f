/*
 * Renders a "read full story" outlined button for external articles and, when tapped, logs a
 * tracking event and then opens the article's AMP link. ArticleExtButtonComposeView decides
 * whether the button appears and supplies the click action. TextCard draws the button, taking its
 * font, weight, size, line count and text colour from ThemeDelegate attributes and its border and
 * background from colour resources.
 */
package com.valsatec.article.ui.view.sections.compose

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.valsatec.article.ui.R
import com.valsatec.article.ui.tracking.ArticleTrackingUtils
import com.valsatec.article.ui.utils.ContentUtils
import com.valsatec.article.ui.utils.StringUtils
import com.valsatec.article.ui.view.theme.ThemeDelegate
import com.valsatec.article.ui.view.theme.mode
import com.valsatec.article.ui.viewmodel.ArticleContent

@Composable
internal fun ArticleExtButtonComposeView(
    content: ArticleContent,
    additionalTrackingParams: Map<String, String>
) {
    val context = LocalContext.current
    // Copying the link into a local val lets the isNullOrBlank check smart-cast it to a non-null
    // String inside the branch.
    val ampLink = content.ampLink

    // The button is emitted only when both conditions hold, so a non-external article or a null,
    // empty or whitespace-only link renders nothing.
    if (ContentUtils.isExternalArticle(content) && !ampLink.isNullOrBlank()) {
        TextCard(context = context, text = stringResource(id = R.string.article_ui_sdk_read_full_story)) {
            // The click is logged with the article's identifiers and the caller's extra parameters
            // before the external article is loaded.
            ArticleTrackingUtils.logArticleMoreClick(
                content.uuid,
                StringUtils.reportedType(content),
                StringUtils.reportedContentType(content),
                ampLink,
                content.requestId,
                additionalTrackingParams
            )
            ContentUtils.loadExternalArticle(context, ampLink)
        }
    }
}

@Composable
fun TextCard(context: Context, text: String, onClick: () -> Unit) {
    val readMoreStyles = ThemeDelegate.readFullStoryButtonAttrs()
    val fontResource: Int = readMoreStyles.resId
    val fontFamily = FontFamily(Font(fontResource))
    // mode(context) resolves the themed colour to a resource id for the current context, and
    // colorResource turns that id into a Compose Color.
    val colorMode: Int = readMoreStyles.color.mode(context)
    val colorResource: Color = colorResource(id = colorMode)

    // Merging onto the ambient text style keeps any attribute not set here from
    // LocalTextStyle.current.
    val textStyle = LocalTextStyle.current.merge(
        TextStyle(
            color = colorResource,
            fontFamily = fontFamily,
            fontWeight = FontWeight(readMoreStyles.weight),
            fontSize = readMoreStyles.size,
            lineHeightStyle = LineHeightStyle(
                LineHeightStyle.Alignment.Center,
                LineHeightStyle.Trim.None
            )
        )
    )


    // One shape instance is shared by the button outline and the clip modifier, so both use the
    // same 18dp corners.
    val cornerShape = RoundedCornerShape(18.dp)
    OutlinedButton(
        onClick = onClick,
        shape = cornerShape,
        border = BorderStroke(1.dp, colorResource(id = R.color.article_ui_sdk_read_full_story_button_border_color)),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = R.color.article_ui_sdk_read_full_story_button_color),
            contentColor = colorResource(id = R.color.article_ui_sdk_read_full_story_button_border_color)
        ),
        modifier = Modifier
            .clip(cornerShape)
            .padding(bottom = 16.dp)
            .wrapContentSize(Alignment.Center)
    ) {
        // maxLines comes from the theme attributes.
        Text(
            text = text,
            style = textStyle,
            maxLines = readMoreStyles.maxLines,
            modifier = Modifier.padding(start = 12.dp, end = 12.dp, bottom = 4.dp),
            textAlign = TextAlign.Center
        )
    }
}
