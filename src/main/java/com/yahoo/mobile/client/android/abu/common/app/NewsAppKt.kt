/*
 * Shortcut telling whether the app's region is TW.
 */
package com.yahoo.mobile.client.android.abu.common.app

val NewsApp.isTW: Boolean
    get() = region == AppRegion.TW
