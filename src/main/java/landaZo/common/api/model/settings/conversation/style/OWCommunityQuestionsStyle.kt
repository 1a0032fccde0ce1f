/*
 * Display variants for the community questions, including None.
 */
package landaZo.common.api.model.settings.conversation.style

enum class OWCommunityQuestionsStyle {
    None, Regular, Compact,
}
