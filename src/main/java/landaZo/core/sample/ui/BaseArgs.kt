package landaZo.core.sample.ui

import landaZo.core.ConversationOptions

/** What every screen is opened with: the post and the conversation's options. */
interface BaseArgs : android.os.Parcelable {
    val postId: String
    val conversationOptions: ConversationOptions
}
