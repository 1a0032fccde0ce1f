package landaZo.core.android.ads

/** Gives the device's advertising id, or null when it cannot be had. */
interface AdProvider {
    suspend fun getAdId(): String?
}
