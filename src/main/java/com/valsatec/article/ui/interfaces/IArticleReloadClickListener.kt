/*
 * Declares reload-click callbacks. A call with no arguments resolves to the abstract overload, so
 * the default empty body runs only when fetchOnly is passed.
 */
package com.valsatec.article.ui.interfaces

interface IArticleReloadClickListener {
    suspend fun onArticleReloadClicked(fetchOnly: Boolean = false) {}
    suspend fun onArticleReloadClicked()
    fun onArticleReloadClicked(additionalTrackingParams: HashMap<String, String>?)
}
