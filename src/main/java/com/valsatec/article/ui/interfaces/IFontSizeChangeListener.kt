package com.valsatec.article.ui.interfaces

import com.valsatec.article.ui.enums.FontSize

/**
 * Told when the reader changes the article font size.
 */
interface IFontSizeChangeListener {

    fun onFontSizeChanged(fontSize: FontSize)
}
