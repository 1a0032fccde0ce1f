/*
 * Parcelable display settings for one comment label, with a derived color int and icon image
 * address.
 */
package landaZo.core.domain.model

import android.graphics.Color
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CommentLabelConfig(
    val id: String,
    val text: String,
    val color: String,
    val iconName: String,
    val iconType: String
) : Parcelable {

    // color is stored as "r, g, b"
    val colorInt: Int
        get() {
            // For example, "255, 0, 128" becomes Color.rgb(255, 0, 128); a part that is not an
            // integer throws.
            val rgb = color.replace(" ", "")
                .split(",")
                .map { it.toInt() }
            return Color.rgb(rgb[0], rgb[1], rgb[2])
        }

    /**
     * The address joins iconType and iconName with a hyphen.
     */
    val imageUrlString: String
        get() = "https://images.spot.im/image/upload/f_png/font-awesome/$iconType-$iconName.png"

}
