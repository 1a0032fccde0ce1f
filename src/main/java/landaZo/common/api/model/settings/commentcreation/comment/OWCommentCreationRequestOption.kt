package landaZo.common.api.model.settings.commentcreation.comment

import android.text.Spannable

sealed class OWCommentCreationRequestOption {
    /** Rewrites the text being typed: the action gets the text and selection, returns the new text. */
    class ManipulateUserInputText(val action: (OWManipulateTextModel) -> Spannable) : OWCommentCreationRequestOption()
}
