/*
 * Maps x-ray entities to pill items and builds the overlay embed URL for an article's entities;
 * both functions are stateless and share only the fixed feature string.
 */
package com.valsatec.article.ui.xray.ui

import android.net.Uri
import com.valsatec.article.ui.viewmodel.ArticleXRayEntity
import com.valsatec.article.ui.xray.config.XRayConfig
import com.yahoo.mobile.client.share.crashmanager.YCrashManager

internal object ArticleXRayItemMapper {
    /**
     * Computed once; a single entry joins to just that name.
     */
    private val disabledFeatures = listOf(
        "disableXrayFollowButton"
    ).joinToString(",")

    fun getEmbedUrl(entities: List<ArticleXRayEntity>, articleId: String, xRayConfig: XRayConfig) =
        try {
            // Ids and types join in the same order, so entities (a, x) and (b, y) give entityIds
            // a,b and entityTypes x,y.
            val entityIds = entities.joinToString(",") { it.id }
            val entityTypes = entities.joinToString(",") { it.type }
            Uri.Builder().scheme("https")
                    .authority("widgets.host.example").path("embed")
                    .appendQueryParameter("ctrl", "Overlay")
                    .appendQueryParameter("m_id", "x-ray")
                    .appendQueryParameter("feature", disabledFeatures)
                    .appendQueryParameter("entityIds", entityIds)
                    .appendQueryParameter("entityTypes", entityTypes)
                    .appendQueryParameter("articleId", articleId)
                    .appendQueryParameter("site", xRayConfig.site)
                    .apply {
                        // Language and region are added only when localization is enabled.
                        if (xRayConfig.localizationEnabled) {
                            appendQueryParameter("lang", xRayConfig.lang)
                            appendQueryParameter("region", xRayConfig.region)
                        }
                    }
                    .build().toString()
        } catch (e: Exception) {
            // Any build failure is logged as handled and yields null, so callers must handle a
            // missing URL.
            YCrashManager.logHandledException(e)
            null
        }

    /**
     * Picks the view type from sanitizedType, while itemType keeps the raw type.
     */
    fun map(
        entity: ArticleXRayEntity,
        onItemClicked: () -> Unit,
        trackingParams: Map<String, String>? = emptyMap()
    ): ArticleXRayItem {
        // ticker entities get view type 0, all other entities view type 1
        val viewType = if (entity.sanitizedType == "ticker") {
            0
        } else {
            1
        }
        // A null trackingParams becomes an empty map, so userParams is never null.
        return ArticleXRayItem(
            viewType = viewType,
            id = entity.id,
            displayName = entity.displayName,
            imageUrl = entity.image?.url,
            onItemClicked = onItemClicked,
            itemType = entity.type,
            userParams = trackingParams ?: emptyMap()
        )
    }
}
