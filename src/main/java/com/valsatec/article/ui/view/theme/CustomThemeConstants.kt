/*
 * Holds the string ids used as theme identifiers.
 */
package com.valsatec.article.ui.view.theme

/** @suppress */
object CustomThemeConstants {
    const val YAHOO_SANS_ID = "YAHOO_SANS_ID"
    const val GT_AMERICA_ID = "GT_AMERICA_ID"
}
