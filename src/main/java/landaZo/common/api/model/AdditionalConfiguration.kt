/*
 * Optional switches that a host passes to setAdditionalConfigurations.
 */
package landaZo.common.api.model

enum class AdditionalConfiguration {
    SUPPRESS_FINMB_FILTER, USE_ENCRYPTED_SHARED_PREFERENCES,
}
