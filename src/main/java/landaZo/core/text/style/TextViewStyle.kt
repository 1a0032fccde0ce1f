package landaZo.core.text.style

import android.graphics.Paint
import android.widget.TextView

/** Underlines the view's whole text. */
internal fun TextView.underline() {
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
}
