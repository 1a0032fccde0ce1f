/*
 * Parses a web view script result as a float, rounds it to whole pixels with safeRoundToInt and
 * passes it to the callback as a scroll position.
 */
package com.valsatec.article.ui.view.sections

import android.util.Log
import android.webkit.ValueCallback
import com.valsatec.article.ui.view.safeRoundToInt

/**
 * Receives the calculated vertical scroll position.
 */
typealias ScrollCallBack = (scrollY: Int) -> Unit

class ScrollCalculationCallback(private val callback: ScrollCallBack) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        Log.d("TAG", "calculateAndScrollScript: $value")
        callback(value!!.toFloat().safeRoundToInt())
    }
}
