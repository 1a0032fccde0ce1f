/*
 * Carries an X-Ray event through the module SDK. It uses a fixed module type, an empty sub-event
 * and the given context as its view context, and optionally holds the filtered entities and a
 * position.
 */
package com.valsatec.article.ui.xray.module

import android.content.Context
import com.valsatec.android.module.modulesdk.ModuleEvent
import com.valsatec.android.module.modulesdk.interfaces.IModuleEventInfo
import com.valsatec.article.ui.viewmodel.ArticleXRayEntity

/**
 * Position defaults to -1 when the caller supplies none.
 */
class XRayModuleEventInfo(
    override val event: ModuleEvent,
    override val eventData: Any?,
    private val context: Context,
    private val filteredEntities: List<ArticleXRayEntity> = emptyList(),
    val position: Int = -1
) : IModuleEventInfo {
    override val moduleType: String = "MODULE_TYPE_XRAY"
    override val subEvent: String = ""
    override val viewContext: Context = context

    fun filteredEntities(): List<ArticleXRayEntity> = filteredEntities
}
