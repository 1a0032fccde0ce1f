package com.quatador.mobile.platform.phoenix.core

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.compose.foundation.lazy.layout.SignInErrorDisplay
import com.quatador.mobile.privacy.PrivacyLinksErrorDialog
import landaZo.core.presentation.flow.conversation.ConversationUIEvent
import landaZo.core.presentation.flow.conversation.ConversationVMContract
import landaZo.core.presentation.flow.conversation.fragments.ConversationFragment
import landaZo.core.utils.getTheme

/**
 * Selector picks the branch. Values other than 0 and 1 fall to the profile-click branch. Kind 2
 * (Prebid's native-ad click, PrebidNativeAd.a) is left to Prebid: it called an obfuscated member of
 * that SDK, which gets a stand-in here, and the app never builds this listener with kind 2.
 */
class DialogActionClickListener2(
    private val selector: Int,
    private val primary: Any,
    private val secondary: Any,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(selector) {
            0 -> {
                val dialog = primary as Dialog

                // Holds the activity and the result intent
                val holder = secondary as SignInErrorDisplay
                // The dialog is dismissed before the activity finishes with its result.
                dialog.dismiss()
                (holder.activity as AuthActivity).setResultAndFinish(
                    9001,
                    holder.resultData as Intent,
                )
            }
            1 -> {
                val negativeButton = primary as DialogInterface.OnClickListener
                val dialog = secondary as PrivacyLinksErrorDialog

                // Acts as though the negative button of the privacy error dialog had been pressed.
                negativeButton.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
            }
            else -> {
                // The theme is read from the fragment when the click happens, so the event carries
                // the current one.
                val it = primary as ConversationFragment
                val context = secondary as Context
                (it.viewModel as ConversationVMContract).inputs.onUIEvent(
                    ConversationUIEvent.OnMyProfileClicked(
                        context,
                        themeParams = it.owManager.getTheme(),
                    ),
                )
            }
        }
    }
}
