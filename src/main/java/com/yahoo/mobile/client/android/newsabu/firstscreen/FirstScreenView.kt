/*
 * Declares what a first screen must offer: dialog and top-fragment checks, a bottom panel with OK
 * and close callbacks, and opening a URL in a Chrome tab.
 */
package com.yahoo.mobile.client.android.newsabu.firstscreen

import androidx.fragment.app.Fragment

import com.yahoo.mobile.client.android.abu.common.view.BottomFragmentModule

interface FirstScreenView {
    fun isShowingDialog(): Boolean

    fun isTopFragment(fragment: Fragment): Boolean

    fun showBottomPanel(
        module: BottomFragmentModule,
        onOkClicked: () -> Unit,
        onCloseClicked: () -> Unit
    )

    fun openChromeTab(url: String)
}
