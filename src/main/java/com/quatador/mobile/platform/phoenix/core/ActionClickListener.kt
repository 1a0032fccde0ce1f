package com.quatador.mobile.platform.phoenix.core

import android.app.Dialog
import android.view.View
import com.valsatec.article.ui.widgets.ToolTipLayout
import com.yahoo.canvass.stream.ui.view.fragment.StreamFragment
import com.yahoo.mobile.client.android.newsabu.tabpreference.TabPreferenceSegmentFragment
import landaZo.core.presentation.flow.preconversation.PreConversationFragment
import landaZo.core.presentation.flow.preconversation.PreConversationUIEvent
import landaZo.core.presentation.flow.preconversation.PreConversationVMContract

/**
 * Shared listener whose target must match the type cast in the branch for its kind. Otherwise the
 * click throws ClassCastException.
 */
class ActionClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when(kind) {
            0 -> {
                val dialog = target as Dialog
                dialog.dismiss()
            }
            1 -> {
                val toolTipLayout = target as ToolTipLayout
                toolTipLayout.dismiss()
            }
            2 -> {
                val context = target as StreamFragment
                // Missing params or a missing listener skip the callback, but the migration
                // message is still hidden.
                context.canvassParams?.openWebMigrationNoticeClickListener?.onCancelButtonClicked()
                context.migrationMessageView.visibility = View.GONE
            }
            3 -> {
                TabPreferenceSegmentFragment.onRetryClick(target as TabPreferenceSegmentFragment, v)
            }
            // Kind 4 (Prebid's video creative click, VideoCreativeView.a) is left to Prebid: it called
            // an obfuscated member of that SDK, which gets a stand-in here; the app never uses it.
            else -> {
                // Any kind outside 0 to 3 lands here.
                val viewModel = (target as PreConversationFragment).viewModel
                (viewModel as PreConversationVMContract).inputs.onUIEvent(PreConversationUIEvent.OnOpenWebBrandClicked)
            }
        }

    }
}
