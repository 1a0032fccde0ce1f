/*
 * Opens the comments screen for a context, given its id, optional URL, title and namespace.
 */
package com.yahoo.mobile.client.android.abu.common.comments

internal interface CanvassLauncher {
    fun launchCanvass(contextId: String, contextUrl: String?, title: String, namespace: String)
}
