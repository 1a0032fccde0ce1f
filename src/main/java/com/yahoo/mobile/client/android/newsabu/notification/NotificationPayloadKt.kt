/*
 * Turns a Firebase RemoteMessage's data map into a NotificationPayload. The fields title, action
 * and rmeta are required; if any is missing or fails to parse, toNotificationPayload returns null.
 * Other fields fall back to an empty string or null. Each JSON field has its own parser, which
 * catches JSONException, logs through a shared callback along with the whole data map, and returns
 * null.
 */
@file:JvmName("NotificationPayloadKt")

package com.yahoo.mobile.client.android.newsabu.notification

import com.google.firebase.messaging.RemoteMessage
import com.yahoo.mobile.client.android.abu.common.utils.optStringNullable
import com.yahoo.mobile.client.android.abu.common.utils.toStringArray
import com.yahoo.mobile.client.share.logging.Log

import org.json.JSONException
import org.json.JSONObject

/**
 * Returns the value only when association.type is "guid":
 * {"association":{"type":"guid","value":"g1"}} gives "g1", and any other type gives null.
 */
private fun extractGuidFromMata(jsonObject: JSONObject): String? {
    val rmetaAssociation = jsonObject.optJSONObject("association")
    return if (rmetaAssociation != null &&
        rmetaAssociation.optStringNullable("type") == "guid") {
        rmetaAssociation.optStringNullable("value")
    } else {
        null
    }
}

/**
 * Only title is read through this helper, so only a missing title is logged. Other absent keys
 * pass silently.
 */
private fun Map<String, String>.getOrLog(
    key: String,
    logException: (String, Exception?) -> Unit
): String? {
    return getOrElse(key) {
        logException("no value for $key", null)
        null
    }
}

private fun toAction(
    json: String,
    logException: (String, Exception?) -> Unit
): Action? {
    return try {
        val action = JSONObject(json)

        // topic_id is required: getString throws and the whole action becomes null. deeplink and
        // universal_link fall back to "" and are trimmed.
        Action(
            topicId = action.getString("topic_id"),
            type = action.optStringNullable("type"),
            deeplink = action.optString("deeplink").trim(),
            universalLink = action.optString("universal_link").trim()
        )
    } catch (e: JSONException) {
        logException("invalid action", e)
        null
    }
}

private fun toMeta(
    json: String,
    logException: (String, Exception?) -> Unit
): Meta? {
    return try {
        val rmeta = JSONObject(json)

        // nid and rid fall back to "", so only malformed JSON makes the meta null.
        Meta(
            nid = rmeta.optString("nid"),
            rid = rmeta.optString("rid"),
            guid = extractGuidFromMata(rmeta)
        )
    } catch (e: JSONException) {
        logException("invalid meta", e)
        null
    }
}

private fun toMetadata(
    json: String,
    logException: (String, Exception?) -> Unit
): JSONObject? {
    return try {
        JSONObject(json)
    } catch (e: JSONException) {
        logException("invalid metadata", e)
        null
    }
}

internal fun RemoteMessage.toNotificationPayload(): NotificationPayload? {
    val logException: (String, Exception?) -> Unit = { msg, e ->
        Log.d("NotificationPayload", "$msg; data: $data", e)
    }

    return data.run {
        val title = getOrLog("title", logException) ?: return null
        val summary = get("summary") ?: ""
        // Prefers "description", then "body", then "".
        val description = get("description") ?: get("body") ?: ""
        val action = get("action")?.let { toAction(it, logException) } ?: return null
        val image = get("image")
        // A broken topic_data leaves topicData null but keeps the message, unlike action and meta.
        val topicData = get("topic_data")?.let { toTopicData(it, logException) }
        val meta = get("rmeta")?.let { toMeta(it, logException) } ?: return null
        // An empty metadata string is skipped without logging.
        val metadata = get("metadata")
            ?.takeIf { it.isNotEmpty() }
            ?.let { toMetadata(it, logException) }

        NotificationPayload(
            title, summary, description,
            action, image, topicData, meta, metadata, this@toNotificationPayload
        )
    }
}

private fun toTopicData(
    json: String,
    logException: (String, Exception?) -> Unit
): TopicData? {
    return try {
        val topicData = JSONObject(json)

        // Both template and args are required. Each args key maps to its array as strings, and a
        // key whose value is not an array throws and drops the whole topic data.
        val templateKey = topicData.getString("template")
        val args = topicData.getJSONObject("args")

        val langParametersMap = mutableMapOf<String, Array<String>>()
        val arrays = args.keys()
        arrays.forEach {
            val langParameters = args.getJSONArray(it)
            langParametersMap[it] = langParameters.toStringArray()
        }

        TopicData(templateKey, langParametersMap)
    } catch (e: JSONException) {
        logException("invalid topic_data", e)
        null
    }
}
