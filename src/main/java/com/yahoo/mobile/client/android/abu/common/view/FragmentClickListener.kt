/*
 * Routes a click to one of three fragment actions, chosen by the integer kind given at
 * construction. Kinds 0 and 1 cast the held fragment to a specific type and pass the clicked view
 * on. Any other value sends a cancel event to the report-submit view model's inputs.
 */
package com.yahoo.mobile.client.android.abu.common.view

import android.view.View
import androidx.fragment.app.Fragment
import com.yahoo.mobile.client.android.abu.tv.search.searchresult.SearchResultFragment
import landaZo.core.presentation.flow.reportreasons.screens.submit.ReportReasonsSubmitFragment
import landaZo.core.presentation.flow.reportreasons.screens.submit.ReportReasonsSubmitVMContract
import landaZo.core.presentation.flow.reportreasons.screens.submit.ReportSubmitUIEvent

class FragmentClickListener(
    private val fragment: Fragment,
    private val kind: Int
): View.OnClickListener {

    override fun onClick(view: View) {
        // Each branch casts the fragment, so a kind paired with the wrong fragment type throws
        // ClassCastException at click time rather than at construction.
        when (kind) {
            0 -> BottomFragment.clickOkButton(fragment as BottomFragment, view)
            1 -> with(SearchResultFragment) { (fragment as SearchResultFragment).restartSearchFromEmpty(view) }
            else -> {
                ((fragment as ReportReasonsSubmitFragment).viewModel as ReportReasonsSubmitVMContract).inputs
                    .onUIEvent(ReportSubmitUIEvent.OnCancelBtnClicked)
            }
        }
    }
}
