package landaZo.common.api.model.settings.conversation.style

/** How a counter is shown: as text, or not at all. */
enum class OWOnlineCountStyle {
    None, Textual,
}
