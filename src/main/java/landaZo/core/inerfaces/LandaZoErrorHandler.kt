package landaZo.core.inerfaces

/**
 * Takes an error a screen or view meets, with a free text of where it happened, so that its owner
 * can report it (the legacy view models send it as an error event).
 */
internal interface LandaZoErrorHandler {
    fun handleError(error: Throwable, freeText: String)
}
