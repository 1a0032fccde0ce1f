/*
 * Read-only mode: decided by the server, enabled, or disabled.
 */
package landaZo.common.api.model.settings.article

enum class OWReadOnlyMode {
    SERVER, ENABLE, DISABLE,
}
