/*
 * Collects event parameters in a mutable string-keyed map through chained setters, each of which
 * returns the same instance so calls can be strung together. Callers then read the map directly. A
 * null value is stored as an empty string, so the map never holds null.
 */
package com.yahoo.mobile.client.android.mbox.tracking

class FlurryParams {
    /**
     * Backing store handed on by callers after building; setting a key twice keeps only the last
     * value because put overwrites.
     */
    val map = mutableMapOf<String, Any>()
    /**
     * Fixed key strings used by the named setters below, though put still accepts any other key.
     */
    object KeyName {
        const val spaceId = "space_id"
        const val producerId = "producer_id"
        const val screenName = "screen_name"
        const val tabName = "tab_name"
        const val linkName = "link_name"
        const val linkPosition = "link_position"
        const val appId = "app_id"
        const val targetId = "target_id"
        const val targetName = "target_name"
        const val targetStatus = "target_status"
    }

    /**
     * The map's value type is non-null, so null becomes an empty string; for example put("x",
     * null).put("x", 3) leaves x mapped to 3.
     */
    fun put(key: String, value: Any?): FlurryParams {
        map[key] = value ?: ""
        return this
    }

    /**
     * Each named setter only forwards to put with its fixed key and returns the same instance.
     */
    fun spaceId(spaceId: String): FlurryParams {
        return put(KeyName.spaceId, spaceId)
    }

    fun producerId(producerId: String): FlurryParams {
        return put(KeyName.producerId, producerId)
    }

    fun screenName(screenName: String): FlurryParams {
        return put(KeyName.screenName, screenName)
    }
    fun tabName(tabName: String): FlurryParams {
        return put(KeyName.tabName, tabName)
    }
    fun linkName(linkName: String): FlurryParams {
        return put(KeyName.linkName, linkName)
    }

    fun linkPosition(linkPosition: String): FlurryParams {
        return put(KeyName.linkPosition, linkPosition)
    }

    fun appId(appId: String): FlurryParams {
        return put(KeyName.appId, appId)
    }

    fun targetId(targetId: String): FlurryParams {
        return put(KeyName.targetId, targetId)
    }

    fun targetName(targetName: String): FlurryParams {
        return put(KeyName.targetName, targetName)
    }

    fun targetStatus(targetStatus: String): FlurryParams {
        return put(KeyName.targetStatus, targetStatus)
    }

}
