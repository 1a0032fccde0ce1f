package com.yahoo.mobile.client.android.abu.tv.provider.model

import com.yahoo.mobile.client.android.abu.common.utils.mapSafely
import com.yahoo.mobile.client.android.abu.follow.model.FollowType
import org.json.JSONObject

private fun parseContentProviderStreamItem(jsonObject: JSONObject): StreamContent? {
    return jsonObject.parseToStreamContent()
}

private fun parseTvChannelStreamItem(jsonObject: JSONObject): StreamContent? {
    val node = jsonObject
    return node.parseToStreamContent()
}

/**
 * Throws JSONException when data or data.result is absent, while a missing uuid or displayName
 * becomes an empty string, a missing followingCount becomes 0 and a missing stream an empty list.
 */
fun JSONObject.toProviderStreamDataForContentProvider(): ProviderStreamData {

    val providerStream = getJSONObject("data")
        .getJSONObject("result")

    val provider = Provider(
        uuid = providerStream.optString("uuid"),
        type = FollowType.CONTENT_PROVIDER.value,
        displayName = providerStream.optString("displayName", ""),
        followCount = providerStream.optInt("followingCount")
    )

    // Items whose parse returns null are dropped, so the list can be shorter than contents.
    val streamList = providerStream
        .optJSONObject("stream")
        ?.optJSONArray("contents")
        ?.mapSafely(::parseContentProviderStreamItem)
        ?.filterNotNull()
        .orEmpty()

    return ProviderStreamData(
        provider = provider,
        streamList = streamList,
    )
}

/**
 * Reads data.channelContent and throws if either level is absent; the channel's id and name fill
 * uuid and displayName, and a missing videos array gives an empty list.
 */
fun JSONObject.toProviderStreamDataForTvChannel(): ProviderStreamData {
    val providerStream = getJSONObject("data").getJSONObject("channelContent")

    val provider = Provider(
        uuid = providerStream.optString("id"),
        type = FollowType.TV_CHANNEL.value,
        displayName = providerStream.optString("name", ""),
        followCount = providerStream.optInt("followingCount", 0)
    )

    val streamList = providerStream.optJSONArray("videos")
        ?.mapSafely(::parseTvChannelStreamItem)
        ?.filterNotNull()
        .orEmpty()

    return ProviderStreamData(
        provider = provider,
        streamList = streamList,
    )
}
