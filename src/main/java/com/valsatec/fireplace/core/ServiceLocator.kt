/*
 * Lazily creates and caches one shared interactivity repository and one shared analytics object
 * for the process. Both providers lock on this object. Building the repository also builds or
 * reuses the analytics instance under the same lock, which works because the JVM monitor is
 * reentrant for the same thread. Only the first call that supplies a cookie provider builds the
 * repository; later calls return the cached one and ignore their arguments.
 */
package com.valsatec.fireplace.core

import androidx.annotation.VisibleForTesting
import com.valsatec.fireplace.core.config.FireplaceEnvironment
import com.valsatec.fireplace.core.config.NetworkConfig
import com.valsatec.fireplace.core.datasource.InteractivityCache
import com.valsatec.fireplace.core.datasource.InteractivityRemote
import com.valsatec.fireplace.core.interfaces.ICookieProvider
import com.valsatec.fireplace.core.remote.ApiFactory
import com.valsatec.fireplace.core.repository.InteractivityRepository
import com.valsatec.fireplace.core.repository.interfaces.IInteractivityRepository
import com.valsatec.fireplace.core.tracking.FireplaceAnalytics
import com.valsatec.fireplace.core.tracking.OathAnalyticsHelper

object ServiceLocator {
    @Volatile
    var interactivityRepository: IInteractivityRepository? = null
        @VisibleForTesting set

    var fireplaceAnalytics: FireplaceAnalytics? = null

    fun provideInteractivityRepository(
        cookieProvider: ICookieProvider? = null,
        networkConfig: NetworkConfig? = null
    ): IInteractivityRepository = synchronized(this) {
        // With nothing cached and no cookie provider, the expression falls through to null and the
        // call throws IllegalArgumentException.
        interactivityRepository ?: if (cookieProvider != null) {
            createInteractivityRepository(cookieProvider, networkConfig)
        } else {
            null
        } ?: throw IllegalArgumentException("cookie provider should be provided!")
    }

    private fun createInteractivityRepository(cookieProvider: ICookieProvider, networkConfig: NetworkConfig?): IInteractivityRepository {
        return InteractivityRepository(
            InteractivityCache(),
            InteractivityRemote(
                cookieProvider,
                ApiFactory(networkConfig?.okHttpClient),
                provideFireplaceAnalytics(),
                networkConfig?.environment ?: FireplaceEnvironment.PROD
            )
        ).also {
            // Storing the new instance here means later calls return it instead of building
            // another.
            interactivityRepository = it
        }
    }

    fun provideFireplaceAnalytics(): FireplaceAnalytics = synchronized(this) {
        fireplaceAnalytics ?: FireplaceAnalytics(OathAnalyticsHelper()).also {
            fireplaceAnalytics = it
        }
    }
}
