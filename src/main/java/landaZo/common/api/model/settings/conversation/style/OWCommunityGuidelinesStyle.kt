/*
 * Display variants for the community guidelines, including None.
 */
package landaZo.common.api.model.settings.conversation.style

enum class OWCommunityGuidelinesStyle {
    None, Regular, Compact,
}
