/*
 * Gives injected code access to strings, colors, drawables, package data and screen traits from
 * one application Context. Most string lookups go through a context built once by LocaleManager,
 * while colors, drawables and package data use the injected context directly.
 */
package landaZo.core.utils

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.drawable.Drawable

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import java.util.Locale

import javax.inject.Inject

import landaZo.core.utils.annotations.StringRes

internal class ResourceProvider @Inject constructor(private val context: Context) {

    /**
     * Built on first use and then reused; the synchronized mode means concurrent first calls build
     * it only once.
     */
    private val localeContext = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        return@lazy LocaleManager.createConfigurationContext(context)
    }

    fun getString(@StringRes resId: Int): String = localeContext.value.getString(resId)

    fun getString(@StringRes resId: Int, vararg formatArgs: Any) =
            localeContext.value.getString(resId, *formatArgs)

    /**
     * Copies the current configuration and changes only its locale, building a new context on
     * every call.
     */
    fun getString(@StringRes resId: Int, locale: Locale): String {
        val config = context.resources.configuration
        val newConfig = Configuration(config)
        newConfig.setLocale(locale)
        return context.createConfigurationContext(newConfig).resources.getString(resId)
    }

    fun getPublisherVersion(): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.toString()

    fun getStringArray(@StringRes resId: Int): Array<String> =
        localeContext.value.resources.getStringArray(resId)

    @ColorInt
    fun getColor(@ColorRes color: Int) = ContextCompat.getColor(context, color)

    @ColorInt
    fun getColorFromAttribute(context: Context, @AttrRes attributeId: Int) =
        context.getThemeColor(attributeId)

    fun getDrawable(@DrawableRes resId: Int): Drawable? =
        ContextCompat.getDrawable(context, resId)

    fun getAppName(): String {
        var applicationLabelRes = context.applicationInfo.labelRes

        // A label resource id of 0 means there is no label resource to load, so a fixed name is
        // returned.
        if (applicationLabelRes == 0) {
            return "OpenWeb"
        }

        return context.getString(applicationLabelRes)
    }

    fun getAppScheme(): String = context.packageName

    fun getAppIcon(): Drawable? {
        try {
            return context.packageManager.getApplicationIcon(context.applicationInfo)
        } catch (exp: PackageManager.NameNotFoundException) {
            return null
        }
    }

    /**
     * Falls back to the default when the manifest has no meta-data or lacks this key.
     */
    fun getDeepLinkMetadata(): String =
        context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("com.openweb.link") ?: "openweb"

    fun isLandscape(): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /**
     * Compares the smallest width in dp, so a 600 dp device counts as a tablet and a 599 dp one
     * does not, in either orientation.
     */
    fun isTablet(): Boolean =
        context.resources.configuration.smallestScreenWidthDp >= 600

    fun getAppDeclaredPermissions(): Array<String>? {
        val packageManager = context.packageManager
        return packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
    }
}
