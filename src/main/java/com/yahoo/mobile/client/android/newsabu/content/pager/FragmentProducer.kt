/*
 * Returns the fragment it was built with, unchanged, on every call.
 */
package com.yahoo.mobile.client.android.newsabu.content.pager

import androidx.fragment.app.Fragment

class FragmentProducer(
    private val thisViewModels: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = thisViewModels
}
