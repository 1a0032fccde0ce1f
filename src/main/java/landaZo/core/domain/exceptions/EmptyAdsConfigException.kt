/*
 * Signals missing ads configuration; the message asks to reinitialize the SDK.
 */
package landaZo.core.domain.exceptions

internal class EmptyAdsConfigException : Throwable() {
    override val message: String? = "Ads config is empty. Please, initialize SDK again."
}
