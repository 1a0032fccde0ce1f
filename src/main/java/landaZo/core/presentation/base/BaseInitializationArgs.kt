/*
 * Bundles the payload that onInitializationCompletedLiveData emits.
 */
package landaZo.core.presentation.base

import landaZo.common.internal.model.LoginStatus
import landaZo.core.domain.model.config.Config

/**
 * Config and login status are required; the other fields default to null and stay mutable after
 * construction.
 */
internal data class BaseInitializationArgs(
    val config: Config,
    val loginStatus: LoginStatus,
    var configBrandColor: Int? = null,
    var publisherName: String? = null,
    var policyForceRegister: Boolean? = null,
    var notifyTypingIntervalSec: Long? = null
)
