package com.valsatec.android.module.modulesdk.notifications

import android.os.Bundle

internal object ModuleNotificationUtils {

    /**
     * Extracts the link from the given bundle
     *
     * @param bundle The bundle to read the link from
     * @return Returns the link from the bundle
     */
    fun getLinkFromBundle(bundle: Bundle): String? = bundle.getString("module_notification_content_link", null)

    /**
     * Extracts the Module view type from the given bundle
     *
     * @param bundle The bundle to read the Module view type from
     * @return Returns the Module view type from the bundle
     */
    fun getModuleViewTypeFromBundle(bundle: Bundle): String? = bundle.getString("module_notification_module_view_type", null)

    /**
     * Generates a bundle containing a link value
     *
     * @param link The link to use when creating the bundle
     * @param moduleViewType The moduleViewType to use when creating the bundle
     * @return Returns a bundle containing a link value
     */
    fun getBundleForLink(link:String, moduleViewType:String): Bundle {
        val bundle = Bundle()
        // Keys must match those read by getLinkFromBundle and getModuleViewTypeFromBundle. A
        // bundle without them makes those getters return null.
        bundle.putString("module_notification_module_view_type", moduleViewType)
        // The content type is always the link type, and no getter in this object reads it.
        bundle.putString("module_notification_content_type", "MODULE_CONTENT_TYPE_LINK")
        bundle.putString("module_notification_content_link", link)
        return bundle
    }
}
