/*
 * Stores push-topic and user-topic subscription flags in a private SharedPreferences file, along
 * with one default upgrade version number for each kind. Each topic list sits under its own key as
 * a JSON array of objects with "id" and "isSubscribed" fields. The save methods write these
 * arrays, and the getters parse them back through the private extension converters. Construction
 * first moves any legacy "id:flag;id:flag" list from SharedStore into the push-topic key, so later
 * reads see the JSON form.
 */
package com.yahoo.mobile.client.android.newsabu.notification

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.yahoo.mobile.client.android.abu.common.store.SharedStore
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class NotificationPreferences(context: Context) {

    companion object {
        /**
         * Legacy key, read from SharedStore rather than prefs and cleared there once migrated.
         */
        private const val KEY_SUBSCRIBE_LIST = "key_subscribe_list"
        private const val KEY_USER_TOPIC_DEFAULT_UPGRADE_VERSION = "key_user_topic_default_upgrade_version"
        private const val KEY_USER_TOPIC_SUBSCRIPTION_STATE = "key_user_topic_subscription_state"
        private const val KEY_PUSH_TOPIC_SUBSCRIPTION_STATE = "key_push_topic_subscription_state"
        private const val KEY_TOPIC_DEFAULT_UPGRADE_VERSION = "key_topic_default_upgrade_version"
        private const val PREF_NAME = "message_subscribe_manager"
    }

    /**
     * One stored entry; both the JSON format and the legacy format convert to and from this.
     */
    data class TopicState(
            val id: String,
            val isSubscribed: Boolean
    )

    /**
     * subscribed holds only ids that are in the caller's set and flagged true; deprecated holds
     * stored ids outside that set, whatever their flag.
     */
    data class TopicSubscriptionState(
            val subscribed: Set<String>,
            val deprecated: Set<String>
    )

    private val prefs: SharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    init {
        migrateOldPreferencesIfNeed()
    }

    /**
     * Returns 0 when no version has been stored yet.
     */
    fun getLastDefaultPushTopicUpgradeVersion(): Int {
        return prefs.getInt(KEY_TOPIC_DEFAULT_UPGRADE_VERSION, 0)
    }

    /**
     * Also returns 0 after clearUserTopicSubscriptionState, which removes this key.
     */
    fun getLastDefaultUserTopicUpgradeVersion(): Int {
        return prefs.getInt(KEY_USER_TOPIC_DEFAULT_UPGRADE_VERSION, 0)
    }

    fun setLastDefaultPushTopicUpgradeVersion(version: Int) {
        prefs.edit {
            putInt(KEY_TOPIC_DEFAULT_UPGRADE_VERSION, version)
        }
    }

    fun setLastDefaultUserTopicUpgradeVersion(version: Int) {
        prefs.edit {
            putInt(KEY_USER_TOPIC_DEFAULT_UPGRADE_VERSION, version)
        }
    }

    fun getPushTopicSubscriptionState(topicIds: Set<String>): TopicSubscriptionState? {
        return getTopicSubscriptionState(KEY_PUSH_TOPIC_SUBSCRIPTION_STATE, topicIds)
    }

    fun getUserTopicSubscriptionState(topicIds: Set<String>): TopicSubscriptionState? {
        return getTopicSubscriptionState(KEY_USER_TOPIC_SUBSCRIPTION_STATE, topicIds)
    }

    /**
     * Returns null when nothing was ever saved under key, so callers can tell that apart from an
     * empty result. Example: stored a:true, b:false, c:true with ids {a, b} gives subscribed {a}
     * and deprecated {c}; b is left out because its flag is false. JSONException is not caught
     * here, so it reaches the caller.
     */
    private fun getTopicSubscriptionState(key: String, ids: Set<String>): TopicSubscriptionState? {
        val stateString = prefs.getString(key, null) ?: return null
        val stateList = JSONArray(stateString).toTopicStateList()
        val subscribed = mutableSetOf<String>()
        val deprecated = mutableSetOf<String>()
        stateList.forEach {
            if (ids.contains(it.id)) {
                if (it.isSubscribed) {
                    subscribed.add(it.id)
                }
            } else {
                deprecated.add(it.id)
            }
        }
        return TopicSubscriptionState(subscribed, deprecated)
    }


    /**
     * Returns every stored id flagged true, with no known-id filter. It returns an empty set when
     * nothing is saved or when parsing throws, because the whole list is parsed before any id is
     * added.
     */
    fun getUserTopicSavedSubscriptionState(): Set<String> {
        val stateString = prefs.getString(KEY_USER_TOPIC_SUBSCRIPTION_STATE, null) ?: return emptySet()
        val subscribed = mutableSetOf<String>()
        try {
            JSONArray(stateString).toTopicStateList().forEach {
                if (it.isSubscribed) {
                    subscribed.add(it.id)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return subscribed
    }

    fun isPushTopicSubscribed(topicId: String): Boolean? {
        return getTopicSubscriptionState(KEY_PUSH_TOPIC_SUBSCRIPTION_STATE, topicId)
    }

    fun isUserTopicSubscribed(topicId: String): Boolean? {
        return getTopicSubscriptionState(KEY_USER_TOPIC_SUBSCRIPTION_STATE, topicId)
    }

    /**
     * Returns null both when no list is saved and when id is absent from it; otherwise returns the
     * flag of the first entry with that id.
     */
    private fun getTopicSubscriptionState(key: String, id: String): Boolean? {
        val stateString = prefs.getString(key, null) ?: return null
        return JSONArray(stateString).toTopicStateList().firstOrNull { it.id == id }?.isSubscribed
    }

    /**
     * Raw stored values for logging; a missing string prints as null and a missing version as 0.
     */
    fun debugString(): String {
        return "prefs lastPushTopicUpgradeVersion: ${prefs.getInt(KEY_TOPIC_DEFAULT_UPGRADE_VERSION, 0)}" +
                "\nprefs topic: ${prefs.getString(KEY_PUSH_TOPIC_SUBSCRIPTION_STATE, null)}" +
                "\nprefs lastUserTopicUpgradeVersion: ${prefs.getInt(KEY_USER_TOPIC_DEFAULT_UPGRADE_VERSION, 0)}" +
                "\nprefs  user: ${prefs.getString(KEY_USER_TOPIC_SUBSCRIPTION_STATE, null)}"
    }

    /**
     * After a migration pass the legacy key is set to null, so later constructions skip it. The
     * migrated list overwrites any push state already in prefs. If parsing throws, an empty list
     * is still saved, so the legacy value is dropped rather than retried.
     */
    private fun migrateOldPreferencesIfNeed() {
        val storeManager = SharedStore.instance
        val oldTopicString = storeManager.getString(KEY_SUBSCRIBE_LIST, null)

        if (oldTopicString != null) {
            var subscribed: List<TopicState> = emptyList()
            try {
                subscribed = oldTopicString.toTopicStateList()
            } catch (ignore: Exception) {
            }
            savePushTopicSubscriptionStateInner(subscribed)
            storeManager.setString(KEY_SUBSCRIBE_LIST, null)
        }
    }

    /**
     * Only id and isSubscribed of each PushTopic are kept, and the new list replaces the previous
     * one entirely.
     */
    fun savePushTopicSubscriptionState(list: List<PushTopic>) {
        val topicState = list.map { TopicState(it.id, it.isSubscribed) }
        savePushTopicSubscriptionStateInner(topicState)
    }

    private fun savePushTopicSubscriptionStateInner(topicState: List<TopicState>) {
        val stateString = topicState.toJSONArray().toString()
        prefs.edit {
            putString(KEY_PUSH_TOPIC_SUBSCRIPTION_STATE, stateString)
        }
    }

    fun saveUserTopicSubscriptionState(list: List<UserTopic>) {
        val stateString = list.map { TopicState(it.id, it.isSubscribed) }.toJSONArray().toString()
        prefs.edit {
            putString(KEY_USER_TOPIC_SUBSCRIPTION_STATE, stateString)
        }
    }

    /**
     * Parses the legacy format: "a:true;b:x" gives (a, true) and (b, false), because toBoolean is
     * true only for "true", ignoring case. An item without a colon, including an empty input
     * string, throws IndexOutOfBoundsException, which the migration catches.
     */
    private fun String.toTopicStateList(): List<TopicState> {
        return this.split(";").map { item ->
            val result = item.split(":")
            TopicState(result[0], result[1].toBoolean())
        }
    }

    /**
     * Throws JSONException if an element is not an object or lacks either field.
     */
    private fun JSONArray.toTopicStateList(): List<TopicState> {
        val result = mutableListOf<TopicState>()
        for (index in 0 until length()) {
            result.add(getJSONObject(index).toTopicState())
        }
        return result
    }

    private fun List<TopicState>.toJSONArray(): JSONArray {
        return JSONArray().apply {
            this@toJSONArray.forEach {
                put(it.toJSONObject())
            }
        }
    }

    private fun JSONObject.toTopicState(): TopicState {
        return TopicState(getString("id"), getBoolean("isSubscribed"))
    }

    private fun TopicState.toJSONObject(): JSONObject {
        return JSONObject().apply {
            put("id", this@toJSONObject.id)
            put("isSubscribed", this@toJSONObject.isSubscribed)
        }
    }

    /**
     * Removes both user-topic keys together, so the user getters report null or 0 afterwards, as
     * if nothing had been saved.
     */
    fun clearUserTopicSubscriptionState() {
        prefs.edit()
                .remove(KEY_USER_TOPIC_SUBSCRIPTION_STATE)
                .remove(KEY_USER_TOPIC_DEFAULT_UPGRADE_VERSION)
                .apply()
    }
}
