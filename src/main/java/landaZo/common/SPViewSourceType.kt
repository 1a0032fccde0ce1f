/*
 * Names the screens a view can come from, each paired with a readable label held in value.
 */
package landaZo.common

enum class SPViewSourceType(val value: String) {
    PRE_CONVERSATION("Pre-Conversation screen"),
    CONVERSATION("Conversation screen"),
    CREATE_COMMENT("Create Comment screen"),
    LOGIN("Login screen")
}
