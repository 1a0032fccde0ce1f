/*
 * Navigation arguments that can be put in a Parcelable: either a conversation flow with its
 * arguments and an entry screen (the conversation screen by default), or a standalone direction.
 */
package landaZo.core.presentation.navigation.args

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import landaZo.core.sample.ui.NavigationDirection

@Parcelize
sealed class NavigationArguments : Parcelable {
    @Parcelize
    data class Flow(
        val args: ConversationArguments,
        val entryScreen: EntryScreen = EntryScreen.CONVERSATION
    ) : NavigationArguments()

    @Parcelize
    data class Independent(val navigationDirection: NavigationDirection) : NavigationArguments()
}
