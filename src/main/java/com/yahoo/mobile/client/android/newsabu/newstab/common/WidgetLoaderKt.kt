/*
 * Picks two suspend parsers for a news tab widget: one that turns a JSON response into stream
 * adapter items, and one that derives the next page request from the current request and its
 * response. Both parsers branch first on whether the widget carries a cgRequest. When it does,
 * they use CG-specific parsers and CGRequestWrapper requests; otherwise they use legacy parsers
 * with LegacyRequest. Each branch then chooses by widget type. Next-request lambdas cast the
 * incoming request to the matching wrapper, so callers must pass the request type that goes with
 * the widget's branch.
 */
@file:JvmName("WidgetLoaderKt")

package com.yahoo.mobile.client.android.newsabu.newstab.common

import com.yahoo.mobile.client.android.abu.common.cg.CGRequestFactory
import com.yahoo.mobile.client.android.abu.common.cg.model.carmot.mainstream.getPaginationUuidsFromCGMainStreamResult
import com.yahoo.mobile.client.android.abu.common.cg.model.carmot.tweditoriallist.getPaginationUuidsFromCGTwEditorialListResult
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.model.StreamAdapterItem
import com.yahoo.mobile.client.android.newsabu.newstab.model.NewsTab
import com.yahoo.mobile.client.android.newsabu.newstab.model.WidgetResultParseHelper

import org.json.JSONObject

/**
 * In the CG branch the lambda returns null when the response has no pagination uuids or the
 * factory builds no request. Widget types without paging always get null.
 */
fun NewsTab.Widget.getNextRequestParser(): suspend (WidgetLoader.Request, JSONObject) -> WidgetLoader.Request? {
    // Each property is read once into a local, so every check below sees the same value.
    val cgRequest = cgRequest
    val type = type
    return when {
        cgRequest != null -> when (type) {
            // Content lists page using editorial-list pagination uuids; the new request is rebuilt
            // from the previous one and wrapped again.
            NewsTab.Widget.Type.ContentList -> { request, json ->
                json.getPaginationUuidsFromCGTwEditorialListResult()?.let { nextRequestUuids ->
                    (request as WidgetLoader.CGRequestWrapper).let {
                        CGRequestFactory.createNextRequest(it.cgRequest, nextRequestUuids)
                    }?.let { WidgetLoader.CGRequestWrapper(it) }
                }
            }
            // Both stream types share the main-stream pagination format.
            NewsTab.Widget.Type.Stream, NewsTab.Widget.Type.NtkStream -> { request, json ->
                json.getPaginationUuidsFromCGMainStreamResult()?.let { nextRequestUuids ->
                    (request as WidgetLoader.CGRequestWrapper).let {
                        CGRequestFactory.createNextRequest(it.cgRequest, nextRequestUuids)
                    }?.let { WidgetLoader.CGRequestWrapper(it) }
                }
            }
            else -> { _, _ -> null }
        }
        // Without a cgRequest, paging is handed to legacy helpers, which expect a LegacyRequest.
        type == NewsTab.Widget.Type.ContentList -> { request, json ->
            WidgetResultParseHelper.contentListNextRequestParser(request as WidgetLoader.LegacyRequest, json)
        }
        type == NewsTab.Widget.Type.Stream || type == NewsTab.Widget.Type.NtkStream -> { request, json ->
            WidgetResultParseHelper.streamNextRequestParser(request as WidgetLoader.LegacyRequest, json)
        }
        else -> { _, _ -> null }
    }
}

/**
 * A widget missing its type or presentation style is treated as invalid.
 */
private fun NewsTab.Widget.isValidWidget(): Boolean = type != null && presentationStyle != null

/**
 * Returns null for invalid widgets and for types with no parser in the chosen branch. For example,
 * EmbedBlock has a parser only when there is no cgRequest.
 */
fun NewsTab.Widget.getStreamParser(): (suspend (JSONObject) -> List<StreamAdapterItem>)? {
    if (!isValidWidget()) {
        return null
    }
    val presentationStyle = presentationStyle
    val cgRequest = cgRequest
    return when {
        cgRequest != null -> when (type) {
            NewsTab.Widget.Type.Ntk -> WidgetResultParseHelper.cgHomeTabNtkParser
            NewsTab.Widget.Type.BreakingNews -> WidgetResultParseHelper.cgBreakingNewsStreamParser
            NewsTab.Widget.Type.EmbedBlock -> null
            // A content list with the Ntk presentation style gets the category tab Ntk parser; any
            // other style gets the content list stream parser.
            NewsTab.Widget.Type.ContentList -> if (presentationStyle == NewsTab.Widget.PresentationStyle.Ntk) {
                WidgetResultParseHelper.cgCategoryTabNtkParser
            } else {
                WidgetResultParseHelper.cgContentListStreamParser
            }
            NewsTab.Widget.Type.Stream, NewsTab.Widget.Type.NtkStream -> WidgetResultParseHelper.cgStreamParser
            else -> null
        }
        else -> {
            when (type) {
                NewsTab.Widget.Type.Ntk -> WidgetResultParseHelper.homeTabNtkParser
                NewsTab.Widget.Type.BreakingNews -> WidgetResultParseHelper.breakingNewsStreamParser
                NewsTab.Widget.Type.EmbedBlock -> WidgetResultParseHelper.embedBlockParser
                NewsTab.Widget.Type.ContentList -> if (presentationStyle == NewsTab.Widget.PresentationStyle.Ntk) {
                    WidgetResultParseHelper.categoryTabNtkParser
                } else {
                    WidgetResultParseHelper.contentListStreamParser
                }
                NewsTab.Widget.Type.Stream, NewsTab.Widget.Type.NtkStream -> WidgetResultParseHelper.streamParser
                // Editorial, MultiStream and Shortcuts are parsed only when there is no cgRequest;
                // with one, they fall through to null.
                NewsTab.Widget.Type.Editorial -> WidgetResultParseHelper.editorialStreamParser
                NewsTab.Widget.Type.MultiStream -> WidgetResultParseHelper.multiStreamStreamParser
                NewsTab.Widget.Type.Shortcuts -> WidgetResultParseHelper.shortcutsParser
                else -> null
            }
        }
    }
}
