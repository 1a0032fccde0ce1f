/*
 * Converts a breaking-news result into at most one adapter item that wraps all its entries,
 * mapping each entry's severity and flagging video entries for playback.
 */
package com.yahoo.mobile.client.android.newsabu.cg.model.carmot.breakingnews

import com.yahoo.mobile.client.android.abu.common.cg.model.carmot.breakingnews.CGBreakingNewsResult
import com.yahoo.mobile.client.android.abu.common.cg.model.carmot.breakingnews.CGBreakingNewsSeverity
import com.yahoo.mobile.client.android.abu.tv.provider.model.StreamContent
import com.yahoo.mobile.client.android.abu.tv.provider.model.toStreamContentType
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.model.StreamAdapterItem

fun CGBreakingNewsResult.toBreakingNewsList(): List<StreamAdapterItem.BreakingNews> =
    stream.map {
        StreamAdapterItem.BreakingNews.Item(
            id = it.id,
            label = it.label,
            title = it.title,
            linkUrl = it.linkUrl,
            severity = it.severity.toSeverity(),
            shouldPlayVideo = it.contentType.toStreamContentType() == StreamContent.ContentType.VIDEO
        )
    }.let {
        // An empty stream yields an empty list, not a wrapper with no entries; otherwise the
        // single wrapper carries the result's expId.
        if (it.isNotEmpty()) {
            listOf(StreamAdapterItem.BreakingNews(it).apply { expId = this@toBreakingNewsList.expId })
        } else {
            emptyList()
        }
    }

fun CGBreakingNewsSeverity.toSeverity(): StreamAdapterItem.BreakingNews.Severity =
    StreamAdapterItem.BreakingNews.Severity.entries.find {
        // Matches the CG severity's fieldValue against each Severity entry; an unknown value falls
        // back to Normal instead of failing.
        it.fieldValue == fieldValue
    } ?: StreamAdapterItem.BreakingNews.Severity.Normal
