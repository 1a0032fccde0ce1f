package landaZo.core.data.remote.model.responses

/** The data of a success; null for an error. */
fun <T> LandaZoResponse<T>.getData(): T? = (this as? LandaZoResponse.Success)?.data
