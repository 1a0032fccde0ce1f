/*
 * Builds the HTTP user-agent string from the app's package name and version, the OS and build
 * details, and the screen size. The screen dimensions are chosen by orientation before formatting.
 * Package lookup failures fall back to empty or "Failure" values rather than aborting.
 */
package com.valsatec.article.core.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.DeadObjectException

internal object UserAgentUtils {
    fun createUserAgentString(context: Context): String {
        var contextVersionName = ""
        var contextPackageName = ""

        val dm = context.resources.displayMetrics
        val config = context.resources.configuration

        val xPixels: Int
        val yPixels: Int

        // In landscape x takes the width and in portrait x takes the height. If the display width
        // and height follow orientation, x is the longer side either way.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            xPixels = dm.widthPixels
            yPixels = dm.heightPixels
        } else {
            xPixels = dm.heightPixels
            yPixels = dm.widthPixels
        }

        // NameNotFoundException leaves both fields empty, while DeadObjectException marks them as
        // "Failure". The string is still built in both cases.
        try {
            val packageInfo: PackageInfo? = context.packageManager
                .getPackageInfo(context.packageName, PackageManager.GET_CONFIGURATIONS)
            contextPackageName = packageInfo?.packageName ?: ""
            contextVersionName = packageInfo?.versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            // should not happen
        } catch (e: DeadObjectException) {
            // failure to create user agent.
            contextPackageName = "Failure"
            contextVersionName = "Failure"
        }

        // The size is printed shorter side first, for example y=1080 and x=2400 end the string
        // with "1080X2400". The os.name property falls back to "Linux" when unset.
        return String.format(
            "%s/%s (%s U; Android %s; %s Build/%s; %s %s) %dX%d",
            contextPackageName,
            contextVersionName,
            System.getProperty("os.name", "Linux"),
            Build.VERSION.RELEASE,
            Build.ID,
            Build.BRAND,
            Build.MANUFACTURER,
            Build.MODEL,
            yPixels,
            xPixels
        )
    }
}
