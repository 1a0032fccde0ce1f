/*
 * Holds a slot id plus a mutable width and height, visible module-wide.
 */
package com.valsatec.article.ui.view.sections

class HtmlSlot(internal val id: String, internal var width: Int, internal var height: Int)
