/*
 * Contract for launching Canvass for a context id, optional URL, title and namespace.
 */
package com.yahoo.mobile.client.android.abu.tv.canvass

interface CanvassLauncher {
    fun launchCanvass(contextId: String, contextUrl: String?, title: String, namespace: String)
}
