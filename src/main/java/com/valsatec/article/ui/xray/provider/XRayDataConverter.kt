/*
 * Converts one X-Ray item into article entities. Entries whose id is null or empty are dropped,
 * missing types and names become empty strings, and only the first sports player and league ids
 * are kept. Each image is reduced to a single URL with its height and width.
 */
package com.valsatec.article.ui.xray.provider

import com.valsatec.article.ui.viewmodel.ArticleImage
import com.valsatec.article.ui.viewmodel.ArticleXRayEntity
import com.valsatec.article.ui.xray.datamodel.NCPXRayItem

object XRayDataConverter {
    fun convertToXRayContent(ncpItem: NCPXRayItem): List<ArticleXRayEntity> {
        return ncpItem.content.xrayData.filter { !it.id.isNullOrEmpty() }.map { item ->
            ArticleXRayEntity(
                id = item.id ?: "",
                type = item.type ?: "",
                subtype = item.subType,
                shortName = item.shortName ?: "",
                longName = item.longName ?: "",
                sportsPlayerId = item.sportsPlayerIds?.getOrNull(0),
                sportsLeagueId = item.sportsLeagueIds?.getOrNull(0),
                image = item.image?.let { img ->
                    val resolutions = img.resolutions
                    // With one or two resolutions use the last one, otherwise fall back to the original image
                    if (!resolutions.isNullOrEmpty() && (resolutions.size == 1 || resolutions.size == 2)) {
                        // With two resolutions index 1 is taken, so a list of [small, large]
                        // yields large, while a single entry yields index 0.
                        val index = if (resolutions.size == 1) 0 else 1
                        val res = resolutions[index]
                        ArticleImage(
                            url = res.url,
                            imageHeight = res.height,
                            imageWidth = res.width
                        )
                    } else {
                        // An empty or null resolution list, or one with three or more entries,
                        // ends here and uses the original URL and size.
                        ArticleImage(
                            url = img.originalUrl,
                            imageHeight = img.originalHeight,
                            imageWidth = img.originalWidth
                        )
                    }
                }
            )
        }
    }
}
