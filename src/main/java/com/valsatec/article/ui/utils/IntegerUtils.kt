package com.valsatec.article.ui.utils

class IntegerUtils {
    companion object {
        /**
         * Converts an Int into a short readable string, using K, M and B suffixes for large numbers
         * @return A readable string representation of the given count
         */
        fun formatNum(count: Int): String {
            return when {
                // Negative counts also land here and are returned unchanged.
                count < 1000 -> "${count}"
                // One decimal place in the default locale, e.g. 2,345,678 gives "2.3M".
                count >= 1000000000 -> "${String.format("%.1f", count/1000000000.0)}B"
                count >= 1000000 -> "${String.format("%.1f", count/1000000.0)}M"
                count >= 1000 -> "${String.format("%.1f", count/1000.0)}K"
                else -> ""
            }
        }
    }
}
