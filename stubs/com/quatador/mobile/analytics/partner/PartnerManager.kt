// Stand-in for the outside analytics SDK (no registry serves it): the device partner (pre-install) code,
// read from the app's manifest meta-data; null when the app carries none.
package com.quatador.mobile.analytics.partner

import android.content.Context
import android.content.pm.PackageManager
import com.quatador.mobile.analytics.Config

class PartnerManager private constructor(val partnerCode: String?) {
    companion object {
        private const val META_PARTNER_CODE = "com.quatador.mobile.analytics.partner_code"

        @JvmStatic
        fun getInstance(context: Context, logLevel: Config.LogLevel): PartnerManager {
            val code = try {
                context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                    .metaData?.getString(META_PARTNER_CODE)
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
            return PartnerManager(code)
        }
    }
}
