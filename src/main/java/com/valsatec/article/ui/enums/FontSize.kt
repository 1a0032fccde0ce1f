/*
 * Maps font-size choices to a text scale factor, a CSS class name and a script that resizes web
 * content.
 */
package com.valsatec.article.ui.enums

/**
 * scale is a var, so a change to one entry is seen by every user of that entry; SMALL and NORMAL
 * both use 1.0.
 */
enum class FontSize(var scale : Float) {
  EXTRA_EXTRA_SMALL(0.6f),
  EXTRA_SMALL(0.8f),
  SMALL(1.0f),
  NORMAL(1.0f),
  MEDIUM(1.2f),
  LARGE(1.4f),
  EXTRA_LARGE(1.6f),
  LARGEST(1.6f),
  EXTRA_EXTRA_LARGE(1.8f);

  /**
   * The result depends on the argument, not on the entry it is called on, and NORMAL and LARGEST
   * return an empty string.
   */
  fun getCaasFontClass(font: Enum<FontSize>): String {
    return when (font) {
      EXTRA_EXTRA_SMALL -> "font-XXS"
      EXTRA_SMALL -> "font-XS"
      SMALL -> "font-S"
      MEDIUM -> "font-M"
      LARGE -> "font-L"
      EXTRA_LARGE -> "font-XL"
      EXTRA_EXTRA_LARGE -> "font-XXL"
      else -> ""
    }
  }

  /**
   * EXTRA_SMALL, NORMAL and LARGEST fall back to 100, so LARGE yields fontSize="130%".
   */
  internal fun getJsScript(): String {
    val pixelSize: Int = when (this) {
      EXTRA_EXTRA_SMALL -> 90
      SMALL -> 110
      MEDIUM -> 120
      LARGE -> 130
      EXTRA_LARGE -> 140
      EXTRA_EXTRA_LARGE -> 150
      else -> 100
    }

    return "document.documentElement.style.fontSize=\"${pixelSize}%\";"
  }
}
