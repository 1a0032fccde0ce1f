/*
 * Carries two debug settings, a flag and an environment, built either directly or through a
 * chained Builder whose defaults, false and PROD, match the constructor's.
 */
package com.valsatec.fireplace.config

import com.valsatec.fireplace.core.config.FireplaceEnvironment

data class DebugConfig(
    val enableClearUserSelection: Boolean = false,
    val environment: FireplaceEnvironment = FireplaceEnvironment.PROD

) {
    /**
     * Each setter returns the builder through apply so calls chain; build copies the current
     * values into a new DebugConfig.
     */
    class Builder {
        private var enableClearUserSelection: Boolean = false
        private var environment: FireplaceEnvironment =
            FireplaceEnvironment.PROD // default environment is production


        fun enableClearUserSelection(enableClearUserSelection: Boolean) = apply {
            this.enableClearUserSelection = enableClearUserSelection
        }

        fun environment(environment: FireplaceEnvironment) = apply { this.environment = environment }


        fun build(): DebugConfig {
            return DebugConfig(
                enableClearUserSelection = enableClearUserSelection,
                environment = environment
            )
        }
    }
}
