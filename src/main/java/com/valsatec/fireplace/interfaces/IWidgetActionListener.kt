/*
 * Callback a widget uses to report a read-more click, passing uuid and url.
 */
package com.valsatec.fireplace.interfaces

interface IWidgetActionListener {
    fun onReadMoreClicked(uuid: String, url: String)
}
