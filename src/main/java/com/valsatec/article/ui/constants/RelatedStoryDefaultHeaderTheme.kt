package com.valsatec.article.ui.constants

/**
 * Default header theme
 */
object RelatedStoryDefaultHeaderTheme : RelatedStoryHeaderTheme()
