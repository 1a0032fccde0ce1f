/*
 * Whether the SDK is on or off, as two plain cases.
 */
package landaZo.core.domain.model

enum class SdkState {
    Enabled, Disabled,
}
