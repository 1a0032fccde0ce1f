/*
 * Converts an NTK result into NtkItem rows, one per editorial entry that has a supported content
 * type and a resolvable link. Each entry can override the underlying content's thumbnail, title
 * and link, and the code falls back to the content's own values when the override is missing or
 * empty. Provider and comment count are joined into one display string, and skipped entries leave
 * the remaining ones in their original order.
 */
package com.yahoo.mobile.client.android.newsabu.cg.model.carmot.ntk

import android.text.SpannableString
import com.yahoo.mobile.client.android.abu.common.cg.model.carmot.ntk.CGNtkResult
import com.yahoo.mobile.client.android.abu.common.resolution.ThumbnailResolution
import com.yahoo.mobile.client.android.abu.tv.provider.model.StreamContent
import com.yahoo.mobile.client.android.abu.tv.provider.model.toStreamContentType
import com.yahoo.mobile.client.android.newsabu.cg.model.getUrlByContentType
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.model.StreamAdapterItem
import com.yahoo.mobile.client.android.newsabu.newstab.model.WidgetResultParseHelper

/**
 * CGNtkResult => List<NtkItem>
 */
fun CGNtkResult.toNtkItemList(): List<StreamAdapterItem.NtkItem> {
    val ntkItemList = mutableListOf<StreamAdapterItem.NtkItem>()
    stream.forEach { editorialContent ->
        val contentType = editorialContent.content.contentType.toStreamContentType() ?: return@forEach
        val commentCount = editorialContent.content.commentCount
        val providerName = editorialContent.content.provider
        val providerCommentString = WidgetResultParseHelper.concatProviderAndCommentCount(
            providerName = providerName,
            commentCount = commentCount
        )
        val id = editorialContent.content.id
        // Falls back to the content's thumbnail when the editorial one is missing
        val imageUrl = (editorialContent.thumbnail ?: editorialContent.content.thumbnail)?.getImageUrlByTag(ThumbnailResolution.NTK.resolution)
        // Falls back to the content's title when the editorial title is empty
        val title = editorialContent.title.takeIf { it.isNotEmpty() } ?: editorialContent.content.title
        val spannableTitle = SpannableString(title)
        // A non-empty editorial linkUrl wins outright; only when it is empty does the type-based
        // choice among the content's links apply, and if that is null too the entry is dropped.
        val url = editorialContent.linkUrl.takeIf { it.isNotEmpty() } ?: getUrlByContentType(
            type = contentType,
            clickThroughUrl = editorialContent.content.clickThroughUrl,
            canonicalUrl = editorialContent.content.canonicalUrl,
            providerContentUrl = editorialContent.content.providerContentUrl
        ) ?: return@forEach
        val isVideo = contentType == StreamContent.ContentType.VIDEO
        // The label is the enum constant's name, for example VIDEO or STORY.
        val contentTypeLabel = contentType.name
        // contentId repeats content.id, the same value used for id above.
        val contentId = editorialContent.content.id
        val isHosted = editorialContent.content.isHosted
        // Every item built here gets the same fixed section value.
        val section = "CONTENT"

        ntkItemList.add(
            StreamAdapterItem.NtkItem(
                id = id,
                imageUrl = imageUrl,
                title = spannableTitle,
                url = url,
                providerCommentString = providerCommentString,
                isVideo = isVideo,
                contentTypeLabel = contentTypeLabel,
                contentId = contentId,
                section = section,
                isHosted = isHosted
            )
        )
    }
    return ntkItemList
}
