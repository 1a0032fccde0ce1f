/*
 * Shows a notification as one line of text: the user name in bold, a fixed message from resources,
 * then the article title in a themed colour, separated by single spaces. The title colour is
 * resolved once from a theme attribute at construction, with steel grey as the fallback. For a
 * user name "ab" and a title "xyz", the result is "ab <message> xyz", with "ab" bold and "xyz"
 * coloured.
 */
package landaZo.core.view.notificationsview

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import landaZo.core.R
import landaZo.core.domain.model.Notification

/**
 * TextView used for creating a spannable of the notification.
 */
class NotificationTextView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : AppCompatTextView(context, attrs, defStyleAttr) {
        // Starts as steel grey and is replaced in init by the theme value or its fallback.
        @ColorInt
        private var textColor: Int = ContextCompat.getColor(context, R.color.landazo_core_steel_grey)

        init {
            textColor = getColorFromCustomAttr()
        }

        /**
         * Get the value of a color which is defined in a custom color attribute
         */
        private fun getColorFromCustomAttr(): Int {
            val resolvedAttr = TypedValue()
            // With resolveRefs set to true, references are followed, so data holds the final
            // colour int when the attribute points to a colour.
            context.theme.resolveAttribute(
                R.attr.landazo_core_notification_secondary_text_color,
                resolvedAttr,
                true,
            )
            val colorData = resolvedAttr.data
            // Data stays 0 when the attribute isn't in the theme; a colour that resolves to 0
            // (fully transparent) is also treated as missing and gets steel grey.
            return if (colorData == 0) {
                ContextCompat.getColor(getContext(), R.color.landazo_core_steel_grey)
            } else {
                colorData
            }
        }

        /**
         * Set the text for the notification text view.
         *
         * @param notification - model which defines the notification text content in the spannable
         */
        internal fun setNotificationText(notification: Notification) {
            val whiteSpace = " "
            val createdMessage = context.getString(R.string.landazo_core_reply_notification_message)
            // The colour span covers the whole title and comes along when it is appended below.
            val colorSpannable = SpannableString(notification.articleTitle)
            colorSpannable.setSpan(
                ForegroundColorSpan(textColor),
                0,
                notification.articleTitle.length,
                0,
            )
            val spannedText =
                SpannableStringBuilder()
                    .append(notification.userName)
                    .append(whiteSpace)
                    .append(createdMessage)
                    .append(whiteSpace)
                    .append(colorSpannable)

            // The bold span covers characters 0 up to the user name's length; in the example, that
            // is "ab" at 0–2.
            spannedText.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                notification.userName.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE,
            )
            // A normal-style span runs from the end of the name to the end of the text, covering
            // both spaces, the message and the title.
            spannedText.setSpan(
                StyleSpan(Typeface.NORMAL),
                notification.userName.length,
                spannedText.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE,
            )

            // SPANNABLE keeps the spans on the stored text so they can still be changed
            // afterwards.
            this.setText(spannedText, TextView.BufferType.SPANNABLE)
        }
    }
