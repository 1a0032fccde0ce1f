/*
 * Load callbacks keyed by widget id: readiness with its type, or failure with code and message.
 */
package com.valsatec.fireplace.interfaces

import com.valsatec.fireplace.config.WidgetType

interface IWidgetLoadListener {

    fun onWidgetReady(id: String, widgetType: WidgetType)

    fun onWidgetLoadError(id: String, errorCode: Int, errorMessage: String)
}
