/*
 * Exposes one lazily built, process-wide instance of an anonymous subclass, whose repository must
 * be injected before it is read.
 */
package landaZo.core.analytics

import javax.inject.Inject
import landaZo.core.data.repository.AnalyticsRepository

abstract class AnalyticsHelper {

    @Inject
    internal lateinit var repository: AnalyticsRepository

    companion object {
        private val instanceLazy = lazy {
            object : AnalyticsHelper() {}
        }

        fun getInstance(): AnalyticsHelper = instanceLazy.value
    }
}
