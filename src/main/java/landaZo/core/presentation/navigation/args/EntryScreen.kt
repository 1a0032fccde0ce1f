/*
 * Which screen a flow opens first: pre-conversation or conversation.
 */
package landaZo.core.presentation.navigation.args

enum class EntryScreen {
    PRE_CONVERSATION, CONVERSATION,
}
