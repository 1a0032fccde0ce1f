/*
 * Thrown with a default message unless the caller passes its own.
 */
package landaZo.core.domain.exceptions

class SdkNotInitializedException(message: String? = "SDK is not initialized") : Exception(message)
