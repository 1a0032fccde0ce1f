package landaZo.common.api.model.settings.article

/** The article header above the conversation: shown (Regular) or hidden (None). */
enum class OWArticleHeaderStyle {
    Regular, None,
}
