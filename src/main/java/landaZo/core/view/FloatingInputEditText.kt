package landaZo.core.view

import android.content.Context
import android.util.AttributeSet
import landaZo.core.presentation.flow.comment.mentions.SpannableEditText

/**
 * The text box of the floating comment creation: the mention-aware edit text of the comment screen
 * (its keyboard is brought up through the View.showKeyboard extension).
 */
internal class FloatingInputEditText : SpannableEditText {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)
}
