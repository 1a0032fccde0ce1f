/*
 * Modes that set when the SSO login flow starts.
 */
package landaZo.common.api.model

enum class SpotSSOStartLoginFlowMode {
    DEFAULT, ON_ROOT_ACTIVITY, EVERY_PRE_CONVERSATION_INTERACTION,
}
