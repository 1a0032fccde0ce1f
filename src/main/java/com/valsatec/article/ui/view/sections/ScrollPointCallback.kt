/*
 * Reads JSON with "top" and "left" numbers and reports it as a Point, with x taken from left and y
 * from top, both rounded.
 */
package com.valsatec.article.ui.view.sections

import android.graphics.Point
import android.util.Log
import android.webkit.ValueCallback
import org.json.JSONException
import org.json.JSONObject

class ScrollPointCallback(private val callback: (Point) -> Unit) : ValueCallback<String> {
    override fun onReceiveValue(jsonString: String?) {
        // A null result or invalid JSON gives Point(0, 0), and a missing field counts as 0.0.
        val point = try {
            if (jsonString != null) {
                val jsonObject = JSONObject(jsonString)

                val top = jsonObject.optDouble("top", 0.0)
                val left = jsonObject.optDouble("left", 0.0)

                Point(left.safeRoundToInt(), top.safeRoundToInt())
            } else {
                Point(0, 0)
            }
        } catch (e: JSONException) {
            Log.e("JSON Parsing Error", "Error parsing JSON: ${e.message}")
            Point(0, 0)
        }
        callback(point)
    }
}
