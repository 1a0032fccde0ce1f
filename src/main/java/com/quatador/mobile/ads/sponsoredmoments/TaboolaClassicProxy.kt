package com.quatador.mobile.ads.sponsoredmoments

import android.content.Context
import com.taboola.android.TBLClassicPage
import com.taboola.android.TBLClassicUnit
import com.taboola.android.listeners.TBLClassicListener

/**
 * A Taboola classic unit in the making: made from a page, build makes the page's unit for a
 * placement; made from a unit (when no page could be had), it holds that unit as is.
 */
open class TaboolaClassicProxy private constructor(private val page: TBLClassicPage?, unit: TBLClassicUnit?) {

    constructor(unit: TBLClassicUnit) : this(null, unit)

    constructor(page: TBLClassicPage) : this(page, null)

    private var builtUnit: TBLClassicUnit? = unit

    /** The unit; a proxy made from a page has one only after build. */
    open val unit: TBLClassicUnit
        get() = builtUnit ?: throw IllegalStateException("build() the page's unit first")

    open fun build(context: Context, placementName: String, mode: String, placementType: Int, listener: TBLClassicListener) {
        val page = page ?: return
        builtUnit = page.build(context, placementName, mode, placementType, listener)
    }

    open fun fetchContent() {
        builtUnit?.fetchContent()
    }
}
