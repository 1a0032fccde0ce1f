package com.yahoo.mobile.client.android.abu.tv.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.yahoo.mobile.client.android.abu.tv.R

/**
 * The search page's entry state, shown in the search container before a keyword is submitted.
 * The search bar and the hint list belong to the host SearchControlFragment, so this page only
 * fills the container with the stream background.
 */
class SearchDefaultFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply {
            setBackgroundResource(R.color.common_bg_stream)
        }
}
