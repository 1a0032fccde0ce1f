/*
 * Two conversation error kinds, with network errors told apart from the rest.
 */
package landaZo.core.domain.appenum

enum class ConversationErrorType {
    NETWORK_ERROR, ANOTHER_ERROR,
}
