/*
 * Holds one parsed push message: its display texts, action, optional image, template data,
 * tracking meta, optional extra JSON and the source RemoteMessage. topicId and guid are copied out
 * of action and meta. Both template lookups return null when topicData is absent.
 */
package com.yahoo.mobile.client.android.newsabu.notification

import com.google.firebase.messaging.RemoteMessage

import org.json.JSONObject

data class NotificationPayload(
    val title: String,
    val summary: String,
    val description: String,
    val action: Action,
    val image: String?,
    val topicData: TopicData?,
    val meta: Meta,
    val metadata: JSONObject?,
    val remoteMessage: RemoteMessage
) {
    val topicId = action.topicId
    val guid = meta.guid

    fun getDescByTemplateParameters(parameters: Array<String>) =
        topicData?.getDescriptionByTemplateParameters(parameters)

    fun getParametersForTemplateKey(templateKey: String) =
        topicData?.getParametersForTemplateKey(templateKey)
}
