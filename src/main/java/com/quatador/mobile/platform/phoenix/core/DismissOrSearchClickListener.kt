/*
 * Click listener whose actionId picks the action. 0 dismisses target as a Dialog. Any other value
 * casts target to SearchResultFragment and retries the search with the clicked view.
 */
package com.quatador.mobile.platform.phoenix.core

import android.app.Dialog
import android.view.View
import com.yahoo.mobile.client.android.abu.tv.search.searchresult.SearchResultFragment

class DismissOrSearchClickListener(
    val target: View.OnCreateContextMenuListener,
    val actionId: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                target as Dialog
                target.dismiss()
            }
            else -> {
                with(SearchResultFragment) { (target as SearchResultFragment).retrySearchFromError(view) }
            }
        }
    }
}
