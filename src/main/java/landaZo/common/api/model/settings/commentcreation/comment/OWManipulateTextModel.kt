/*
 * What a text manipulation action receives: the current Spannable and the selection as an
 * IntRange.
 */
package landaZo.common.api.model.settings.commentcreation.comment

import android.text.Spannable

data class OWManipulateTextModel(
    val editable: Spannable,
    val selection: IntRange,
)
