package com.yahoo.mobile.client.android.newsabu.notification.mbox

import android.view.View
import landaZo.core.sample.ui.BaseFragment

class ClickRouter(
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> MboxEntryView.onViewClicked(target as MboxEntryView, v)
            1 -> (target as () -> Any?).invoke()
            else -> BaseFragment.onCloseClick(target as BaseFragment<*, *, *, *>, v)
        }
    }
}
