/*
 * A foreground-color span that carries the model of the mention it marks.
 */
package landaZo.core.presentation.flow.comment.mentions

import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt

internal class ReplaceableSpan(val model: ReplaceableSpanModel, @ColorInt color: Int) :
  ForegroundColorSpan(color)
