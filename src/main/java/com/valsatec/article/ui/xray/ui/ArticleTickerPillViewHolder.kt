/*
 * Shows one module-provided stock ticker pill inside a FrameLayout row of a RecyclerView. bind
 * clears the container and asks ModuleProvider for the view, handing over a load listener and an
 * action listener that the holder creates once and re-points at the new item on every bind. A
 * missing or non-View result, or a later load error, reports the row's adapter position and item
 * through onLoadFailed. Ticker pill module events call the item's click handler.
 */
package com.valsatec.article.ui.xray.ui

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.valsatec.android.module.modulesdk.ModuleProvider
import com.valsatec.android.module.modulesdk.config.ModuleViewConfig
import com.valsatec.android.module.modulesdk.interfaces.IModuleEventInfo
import com.valsatec.android.module.modulesdk.interfaces.IModuleViewActionListener
import com.valsatec.android.module.modulesdk.interfaces.IModuleViewLoadListener
import com.valsatec.article.ui.R

internal class ArticleTickerPillViewHolder(
    private val containerView: FrameLayout,
    private val onLoadFailed: (Int, ArticleXRayItem) -> Unit
) : RecyclerView.ViewHolder(containerView) {

    class ItemActionListener : IModuleViewActionListener {
        /**
         * Set by bind before the listener is passed on, so it refers to the most recently bound
         * item.
         */
        lateinit var item: ArticleXRayItem

        @Deprecated("will be removed in future versions, please use onModuleActionEvent() instead")
        override fun onModuleEvent(eventInfo: IModuleEventInfo) {
            // Events from other module types are ignored.
            if (eventInfo.moduleType == "MODULE_TYPE_STOCK_TICKER_PILL") {
                item.onItemClicked()
            }
        }
    }

    inner class ViewLoadListener : IModuleViewLoadListener {
        lateinit var item: ArticleXRayItem

        override fun onViewLoadError(moduleType: String, errCode: Int, errorMessage: String) {
            // The position is read when the error arrives, so it can be -1 if the holder is no
            // longer bound; the adapter then removes the item by equality instead of by index.
            onLoadFailed(bindingAdapterPosition, item)
        }

        override fun onViewReady(moduleType: String) {
        }
    }

    private val loadListener = ViewLoadListener()

    private val actionListener = ItemActionListener()

    private val viewConfig = ModuleViewConfig.Builder()
        .viewStyleId(R.style.ArticleUiSdkXRayTickerPillTheme)
        .build()

    fun bind(item: ArticleXRayItem) {
        // Drops the previous module view so a recycled holder shows only the new one.
        containerView.removeAllViews()
        (ModuleProvider.getModuleView(
            "MODULE_TYPE_STOCK_TICKER_PILL",
            containerView.context,
            item.id,
            viewConfig,
            loadListener.apply { this.item = item },
            actionListener.apply { this.item = item }
        ) as? View)?.let {
            // A null or non-View result is treated the same as a load error.
            containerView.addView(it)
        } ?: onLoadFailed(bindingAdapterPosition, item)
    }
}
