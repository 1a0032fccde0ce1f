package com.quatador.mobile.ads.sponsoredmoments.models

/**
 * Options the app sets for its ad requests: the page context (key to value) native ad requests
 * carry.
 */
class SMAdOptions @JvmOverloads constructor(private val pageContext: HashMap<String, Any> = HashMap()) {

    fun getPageContext(): HashMap<String, Any> = pageContext
}
