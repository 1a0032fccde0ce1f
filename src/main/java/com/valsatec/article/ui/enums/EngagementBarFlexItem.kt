/*
 * Lists the items an engagement bar can hold, with NONE as the no-item value.
 */
package com.valsatec.article.ui.enums

enum class EngagementBarFlexItem {
  NONE,
  FACEBOOK,
  TWITTER,
  COPY_LINK,
  SHARE,
  FONT_SIZE,
  COMMENTS_ICON;

  /**
   * Gives the lowercase name, so COPY_LINK becomes copy_link.
   */
  fun value() = name.lowercase()
}
