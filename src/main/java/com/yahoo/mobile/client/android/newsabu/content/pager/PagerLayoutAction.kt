/*
 * When invoked, finds the RecyclerView inside the fragment's ViewPager2 and schedules follow-up
 * work for the fragment once that list has finished layout.
 */
package com.yahoo.mobile.client.android.newsabu.content.pager

import androidx.appcompat.app.ConfigChangeListener
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.yahoo.mobile.client.android.abu.common.utils.findChild

internal class PagerLayoutAction(
    private val fragment: NewsArticlePagerFragment
) : () -> Unit {
    override fun invoke() {
        (fragment.viewPager.findChild { it is RecyclerView } as RecyclerView).let { recyclerView ->
            // Post right away when the list is already laid out, otherwise wait for its next layout.
            if (ViewCompat.isLaidOut(recyclerView) && !recyclerView.isLayoutRequested) {
                // The listener is queued on the list's message queue, so it runs after the current
                // work, not inside this call.
                recyclerView.post(ConfigChangeListener(fragment, 10))
            } else {
                // Waits for the list's next layout pass before the fragment's follow-up runs.
                recyclerView.addOnLayoutChangeListener(DoOnLayoutListener(fragment))
            }
        }
    }
}
