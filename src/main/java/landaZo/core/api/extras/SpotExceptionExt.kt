package landaZo.core.api.extras

import landaZo.common.api.exceptions.SpotException

/** The same conversion as toSpotException(error), called on the error. */
internal fun Throwable.toSpotException(): SpotException = toSpotException(this)
