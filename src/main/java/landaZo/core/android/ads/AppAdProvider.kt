/*
 * Supplies the device advertising ID from Google Play services, looked up once on the first
 * getAdId call and then reused.
 */
package landaZo.core.android.ads

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import java.io.IOException
import java.util.UUID
import javax.inject.Inject

/**
 * @param context is used to get advertisingId provided by google-services.
 */
class AppAdProvider @Inject constructor(
    private val context: Context
) : AdProvider {

    /**
     * Yields the UUID built from two zero longs when the user has limited ad tracking. Yields null
     * when Play services is missing or repairable, or when the lookup throws an IOException; that
     * null is cached too and never retried.
     */
    private val aaid by lazy {
        try {
            val userAdvertisingId = AdvertisingIdClient.getAdvertisingIdInfo(context.applicationContext)
            if (userAdvertisingId.isLimitAdTrackingEnabled) {
                UUID(0L, 0L).toString()
            } else {
                userAdvertisingId.id
            }
        } catch (e: GooglePlayServicesNotAvailableException) {
            null
        } catch (e: GooglePlayServicesRepairableException) {
            null
        } catch (e: IOException) {
            null
        }
    }

    override suspend fun getAdId(): String? {
        return aaid
    }
}
