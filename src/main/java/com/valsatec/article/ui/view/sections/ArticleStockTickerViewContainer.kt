/*
 * A section that shows a stock ticker module view made by ModuleProvider. bind works out the
 * symbol list and builds the module tracking params. It then replaces any old module view, grows
 * the container to the module's measured height, and hides itself when there are no symbols.
 * Module events reach a listener that holds the container weakly. That listener forwards each
 * event to the article action listener, with a view-stack depth one deeper.
 */
package com.valsatec.article.ui.view.sections

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.valsatec.android.module.modulesdk.ModuleEvent
import com.valsatec.android.module.modulesdk.ModuleProvider
import com.valsatec.android.module.modulesdk.interfaces.IModuleEventInfo
import com.valsatec.android.module.modulesdk.interfaces.IModuleViewActionListener
import com.valsatec.article.ui.R
import com.valsatec.article.ui.config.ArticleViewConfig
import com.valsatec.article.ui.enums.FontSize
import com.valsatec.article.ui.extensions.toVisibleOrGone
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.interfaces.IFontSizeChangeListener
import com.valsatec.article.ui.tracking.ArticleTrackingUtils
import com.valsatec.article.ui.utils.StringUtils
import com.valsatec.article.ui.viewmodel.ArticleContent
import java.lang.ref.WeakReference

internal class ArticleStockTickerViewContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ArticleSectionView(context, attrs, defStyleAttr) {

    /**
     * This stays null when the provider returns something that is not a View.
     */
    private var tickerView: View? = null

    init {
        // only a bottom margin, no horizontal padding
        setPaddingRelative(0, 0, 0, resources.getDimensionPixelOffset(R.dimen.article_ui_sdk_bottom_margin))
    }

    private var tickersActionListener: TickersModuleActionListener? = null

    override fun bind(content: ArticleContent, articleViewConfig: ArticleViewConfig, articleActionListener: WeakReference<IArticleActionListener>?, fragment: Fragment?, sectionIndex: Int?) {
        super.bind(content, articleViewConfig, articleActionListener, fragment, sectionIndex)

        // The listener keeps only a weak reference back to this container, so the module does not
        // keep it alive.
        tickersActionListener = TickersModuleActionListener(WeakReference(this))

        // With no entities, stockSymbols is used as given. Otherwise only the ids of "ticker"
        // entities are joined. For example, tickers "AAPL" and "MSFT" plus one entity of another
        // type give "AAPL,MSFT". Entities with no ticker give "", and that hides the section.
        val extractedSymbols: String = with(content) {
            if (entities.isNullOrEmpty()) stockSymbols
            else entities?.filter { it.type == "ticker" }?.joinToString(",") { it.id } ?: ""
        }

        val moduleTrackingParams = ArticleTrackingUtils.getModuleTrackingParams(articleViewConfig.additionalTrackingParams).apply {
            // The module position is 1-based: a sectionIndex of 0 reports "1", and null skips it.
            sectionIndex?.let { mPos((it + 1).toString()) }
            customParam("pstaid", content.uuid)
            customParam("pct", StringUtils.reportedContentType(content))
            customParam("pt", StringUtils.reportedType(content))
        }

        // The module view of an earlier bind is dropped, so a rebind shows only the new one.
        removeAllViews()
        tickerView = ModuleProvider.getModuleView(
            "MODULE_TYPE_STOCK_TICKER",
            context,
            extractedSymbols,
            viewActionListener = tickersActionListener,
            additionalTrackingParamsBuilder = moduleTrackingParams
        ) as? View

        tickerView?.let { moduleView ->
            addView(moduleView, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT))

            // A finished layout with nothing pending means the measured heights can be compared
            // now. Otherwise the check waits for the next layout pass.
            if (isLaidOut && !isLayoutRequested) { // layout ready
                // The container only grows to the module's height and is never shrunk here.
                if (measuredHeight < moduleView.measuredHeight) {
                    layoutParams = layoutParams.apply {
                        height = moduleView.measuredHeight // grow to fit the ticker view
                    }
                }
            } else { // layout not ready
                addOnLayoutChangeListener(object : OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        // The listener removes itself first, so the resize check runs on one
                        // layout only.
                        v.removeOnLayoutChangeListener(this)
                        if (measuredHeight < moduleView.measuredHeight) {
                            layoutParams = layoutParams.apply {
                                height = moduleView.measuredHeight // grow to fit the ticker view
                            }
                        }
                    }
                })
            }
        }

        // Visibility depends on the symbols alone, even if no module view was added.
        toVisibleOrGone(extractedSymbols.isNotBlank())
    }

    /**
     * The module references are cleared before the base class cancels the scope and drops the
     * shared references.
     */
    override fun onDestroy() {
        tickersActionListener = null
        tickerView = null
        super.onDestroy()
    }

    /**
     * Font changes reach the module only when its view implements the listener.
     */
    override fun onFontSizeChanged(fontSize: FontSize) {
        (tickerView as? IFontSizeChangeListener)?.onFontSizeChanged(fontSize)
    }

    /**
     * Events are dropped once the host container has been garbage-collected.
     */
    class TickersModuleActionListener(private val hostRef: WeakReference<ArticleStockTickerViewContainer>) : IModuleViewActionListener {

        override fun onModuleEvent(eventInfo: IModuleEventInfo) {
            hostRef.get()?.let { host ->

                val additionalTrackingParams = (host.articleViewConfig?.additionalTrackingParams as? Map<String, String>)?.toMutableMap()
                        ?: mutableMapOf()
                eventInfo.trackingParams?.let {
                    additionalTrackingParams.putAll(it)
                }
                // For example, a current depth of 2 is forwarded as "pl2" = "3".
                val currentDepth = ArticleTrackingUtils.getCurrentViewStackDepth(host.articleViewConfig?.additionalTrackingParams)
                val newDepth = currentDepth.inc()

                // The event is wrapped so that every field reads through to the original. Only
                // trackingParams differs: each access builds a new map of the event's params plus
                // pl2.
                host.articleActionListener?.get()
                        ?.onModuleEvent(object : IModuleEventInfo {
                            override val viewContext: Context get() = eventInfo.viewContext
                            override val moduleType: String get() = eventInfo.moduleType
                            override val event: ModuleEvent get() = eventInfo.event
                            override val subEvent: String get() = eventInfo.subEvent
                            override val eventData: Any? get() = eventInfo.eventData
                            override val trackingParams: MutableMap<String, String> get() = mutableMapOf<String, String>().apply {
                                eventInfo.trackingParams?.let { trackingParams ->
                                    putAll(trackingParams)
                                }
                                put("pl2", newDepth.toString())
                            }
                        })
            }
        }
    }
}
