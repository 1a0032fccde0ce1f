/*
 * Builds the comment guidelines text from the remote config object comment.guideline_text. Its
 * text field becomes a SpannableString. Each entry in its link array puts a URLSpan to that
 * entry's url over the entry's text. A missing config object returns null, and so does a
 * JSONException raised here.
 */
package com.yahoo.mobile.client.android.abu.common.comments

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.URLSpan
import com.yahoo.android.yconfig.ConfigManager
import com.yahoo.mobile.client.android.abu.common.utils.forEachSafely
import org.json.JSONException
import org.json.JSONObject

fun getCanvassGuidelinesText(context: Context): SpannableString? {
    val guidelineTextConf = ConfigManager.getInstance(context).appConfig.getJSONObject("comment.guideline_text") ?: return null
    try{
        val text = guidelineTextConf.getString("text")
        val spannableString = SpannableString(text)


        val links = guidelineTextConf.getJSONArray("link")

        links.forEachSafely {
            applyLinkSpan(text, spannableString, it)
        }
        return spannableString
    } catch (exception: JSONException){
        exception.printStackTrace()
        return null
    }
}

private fun applyLinkSpan(
    jsonText: String,
    spannableString: SpannableString,
    jsonObject: JSONObject
) {
    val linkConfig = jsonObject.toLinkConfig()
    val linkSpan = URLSpan(linkConfig.url)
    // Only the first occurrence is linked; for example, link text "Rules" in "See Rules" spans 4
    // to 9.
    val startIdx = jsonText.indexOf(linkConfig.text)
    val endIdx = startIdx + linkConfig.text.length
    spannableString.setSpan(linkSpan, startIdx, endIdx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

private fun JSONObject.toLinkConfig(): LinkConfig {
    val jsonText = getString("text")
    // A missing url becomes an empty string, but a missing text throws JSONException.
    val url = optString("url", "")
    return LinkConfig(jsonText, url)
}
