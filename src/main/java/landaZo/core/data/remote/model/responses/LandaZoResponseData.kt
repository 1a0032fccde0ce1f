package landaZo.core.data.remote.model.responses

/** The data of a success; null for an error (as a property, next to getData()). */
val <T> LandaZoResponse<T>.data: T?
    get() = (this as? LandaZoResponse.Success)?.data
