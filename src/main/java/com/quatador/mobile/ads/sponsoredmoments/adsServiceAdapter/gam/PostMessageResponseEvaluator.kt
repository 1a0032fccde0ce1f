/*
 * Wraps a JSON payload in a "benji" object under "data" and delivers it to the page in the
 * handler's WebView as a window message, by running a small script there. The script's returned
 * string, either "success" or an error text, goes to a PostMessageResultCallback built with the
 * dynamic creative handler.
 */
package com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam

import org.json.JSONObject

class PostMessageResponseEvaluator(
    private val responseData: JSONObject,
    private val postMessageHandler: GamDynamicCreativeHandler.GamPostMessageHandler,
    private val dynamicCreativeHandler: GamDynamicCreativeHandler
) {
    fun evaluate() {
        val response = JSONObject()
        response.put("benji", JSONObject().apply {
            put("data", responseData)
        })

        // Dispatch the DOM events using JSON property
        val responseDataJson = response.toString()
        // Escape for embedding inside a single-quoted JavaScript string
        val escapedResponseDataJson = responseDataJson.replace("\\", "\\\\").replace("'", "\\'")
        // JSON.parse inside the page undoes the escaping above. Any parse error is caught and
        // returned as text rather than thrown, so the callback always gets a string.
        val jsCode = """
                                        (function() {
                                            try {
                                                window.postMessage(JSON.parse('${escapedResponseDataJson}'));
                                                return 'success'; 
                                            } catch (e) {
                                                return 'Error in parsing response message: ' + JSON.stringify(e);                                      
                                            }  
                                        })();
                                        """.trimIndent()

        postMessageHandler.webView.evaluateJavascript(jsCode, PostMessageResultCallback(dynamicCreativeHandler))
    }
}
