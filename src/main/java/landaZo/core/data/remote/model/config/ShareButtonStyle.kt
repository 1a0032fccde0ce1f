/*
 * Names the two share button styles and parses a style from its lowercase name.
 */
package landaZo.core.data.remote.model.config

public enum class ShareButtonStyle {
    TEXT,
    ICON,
    ;

    public companion object {
        public val DEFAULT: ShareButtonStyle = TEXT

        /**
         * Only exact lowercase names match, so "ICON", null or unknown text all fall back to TEXT.
         */
        public fun valueOf(value: String?): ShareButtonStyle {
            if (value == TEXT.toString().lowercase()) return TEXT
            if (value == ICON.toString().lowercase()) return ICON
            return DEFAULT
        }
    }
}
