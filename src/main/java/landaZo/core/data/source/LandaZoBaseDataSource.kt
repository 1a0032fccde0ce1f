package landaZo.core.data.source

import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.utils.logger.OWLogger

/** A remote data source: a failed call is logged and handed back as an error response. */
internal interface LandaZoBaseDataSource {
    fun <T> debugHandlingException(exception: Exception): LandaZoResponse<T> {
        OWLogger.e("Request failed: ${exception.message}", throwable = exception)
        return LandaZoResponse.Error(exception)
    }
}
