package landaZo.core.presentation.flow.comment.floating

import android.text.Spannable
import landaZo.common.api.model.settings.commentcreation.comment.OWManipulateTextModel

/**
 * Implementations receive the mapping function and decide when to apply it to the input.
 */
interface OWCommentCreationRequestsCallback {
    /**
     * Manipulates the input text into a [Spannable].
     *
     * @param action maps an [OWManipulateTextModel] to a [Spannable]
     *
     */
    fun manipulateText(action: (inputModel : OWManipulateTextModel) -> Spannable)
}
