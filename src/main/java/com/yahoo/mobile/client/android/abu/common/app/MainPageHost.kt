/*
 * Lets child screens open or close the main page's sidebar.
 */
package com.yahoo.mobile.client.android.abu.common.app

interface MainPageHost {
    fun openOrCloseSidebar(open: Boolean)
}
