/*
 * Shows a horizontal, snapping row of pills built from a list of ArticleXRayEntity and serves it
 * to the module SDK as an IModuleView. createView, or a host, calls bindView. bindView filters the
 * data by the types allowed in XRayConfig, maps each item to an adapter row with its own click
 * callback, and submits the rows. A click logs a tracking event and then sends an
 * XRayModuleEventInfo to the action listener. reportImpression logs the rows currently held by the
 * adapter, so it has nothing to report before bindView has submitted data.
 */
package com.valsatec.article.ui.xray.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.valsatec.android.module.modulesdk.ModuleEvent
import com.valsatec.android.module.modulesdk.config.ModuleViewConfig
import com.valsatec.android.module.modulesdk.interfaces.IModuleView
import com.valsatec.android.module.modulesdk.interfaces.IModuleViewActionListener
import com.valsatec.android.module.modulesdk.interfaces.IModuleViewLoadListener
import com.valsatec.android.module.modulesdk.tracking.ModuleTrackingParamsBuilder
import com.valsatec.article.ui.R
import com.valsatec.article.ui.databinding.ArticleUiSdkXrayBinding
import com.valsatec.article.ui.extensions.toVisibleOrGone
import com.valsatec.article.ui.tracking.ArticleTrackingUtils
import com.valsatec.article.ui.viewmodel.ArticleXRayEntity
import com.valsatec.article.ui.xray.config.XRayConfig
import com.valsatec.article.ui.xray.filter.ArticleXRayFilter
import com.valsatec.article.ui.xray.module.XRayModuleEventInfo
import java.lang.ref.WeakReference

class ArticleXRayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IModuleView {

    /**
     * This property initializer runs before init because it is declared first, so the recycler
     * view already exists when init configures it; passing this as the parent adds the inflated
     * layout into this view.
     */
    private val binding = ArticleUiSdkXrayBinding.inflate(LayoutInflater.from(context), this)

    /**
     * reference to viewLoadListener
     */

    private var viewLoadListener: WeakReference<IModuleViewLoadListener>? = null
    /**
     * reference to viewActionListener
     */
    private var viewActionListener: WeakReference<IModuleViewActionListener>? = null

    /**
     * A safe cast, so this yields null instead of throwing when the recycler view has no adapter
     * or an adapter of another type; every caller then skips its work.
     */
    private val adapter: ArticleXRayAdapter?
        get() = binding.articleUiSdkXrayRecyclerView.adapter as? ArticleXRayAdapter

    init {
        // Snaps only while neither end of the list is fully on screen, so the first and last pills
        // can rest at the edges instead of being pulled to a snap point.
        val snapHelper = object : LinearSnapHelper() {

            override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
                // With any other layout manager the default snapping is used, without the end
                // check.
                val linearLayoutManager =
                    layoutManager as? LinearLayoutManager ?: return super.findSnapView(
                        layoutManager
                    )

                if (!isValidSnap(linearLayoutManager)) {
                    return null
                }

                return super.findSnapView(layoutManager)
            }

            // Example: with 10 items, a fully visible item 0 or item 9 makes this false. With no
            // fully visible item both calls give -1, which matches neither end, so snapping goes
            // ahead. With 0 items, itemCount - 1 is also -1, so an empty list never snaps.
            fun isValidSnap(linearLayoutManager: LinearLayoutManager): Boolean {
                val firstVisiblePosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
                val lastVisibleVisiblePosition = linearLayoutManager.findLastCompletelyVisibleItemPosition()

                return firstVisiblePosition != 0 &&
                        lastVisibleVisiblePosition != linearLayoutManager.itemCount - 1
            }
        }

        with(binding.articleUiSdkXrayRecyclerView) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(
                HorizontalMarginItemDecoration(
                    resources.getDimensionPixelOffset(R.dimen.article_ui_sdk_start_end_margin),
                    resources.getDimensionPixelOffset(R.dimen.article_ui_sdk_xray_pill_margin_start)
                )
            )
            adapter = ArticleXRayAdapter {
                visibility = View.GONE
            }

            // findSnapView above depends on the horizontal LinearLayoutManager set a few lines
            // earlier.
            snapHelper.attachToRecyclerView(this)
        }

        // setPaddingRelative takes start, top, end and bottom, so only bottom padding is added
        // here.
        setPaddingRelative(
            0,
            0,
            0,
            context.resources.getDimensionPixelOffset(R.dimen.article_ui_sdk_bottom_margin)
        )
    }

    /**
     * A fixed key that identifies this module type through the IModuleView interface.
     */
    override val moduleType: String
        get() = "MODULE_TYPE_XRAY"

    override fun bindView(
        data: Any,
        viewConfig: ModuleViewConfig?,
        viewLoadListener: IModuleViewLoadListener?,
        viewActionListener: IModuleViewActionListener?,
        additionalTrackingParamsBuilder: ModuleTrackingParamsBuilder?
    ) {
        // Anything that is not a List becomes an empty list. Because of erasure, this cast does
        // not check the types of the elements.
        val dataItems = (data as? List<ArticleXRayEntity>) ?: listOf()

        // Precondition: viewConfig must be non-null and carry an XRayConfig; a null config or a
        // config of another type makes this cast throw.
        val xRayConfig = viewConfig?.moduleViewSpecificConfig as XRayConfig
        // Built once per bind and shared by every row and every click log; it is an empty map when
        // no builder is given.
        val moduleTrackingParams = additionalTrackingParamsBuilder?.build() ?: mapOf()
        // Only the items that ArticleXRayFilter keeps for allowedTypes are shown, and every
        // position below counts within this filtered list.
        val filtered = ArticleXRayFilter.filtered(dataItems, xRayConfig.allowedTypes)
        val newList = filtered.mapIndexed { index, item ->
            ArticleXRayItemMapper.map(
                item,
                {
                    // index is 0-based within the filtered list, and tracking gets it 1-based: the
                    // third pill logs itemPosition 3, while the event below carries position 2.
                    ArticleTrackingUtils.logXRayPillClick(item.id,  item.type, item.shortName, itemPosition = index + 1,  userParams = moduleTrackingParams)
                    // Uses the listener passed to this call, not the stored weak reference; with
                    // no listener, a click is only logged. The event carries the whole filtered
                    // list.
                    viewActionListener?.onModuleEvent(
                        XRayModuleEventInfo(
                            ModuleEvent.MODULE_CLICK_EVENT,
                            item,
                            context,
                            filtered,
                            position = index
                        )
                    )
                },
                moduleTrackingParams

                )

        }

        toVisibleOrGone(newList)
        // When the recycler view has no ArticleXRayAdapter, the mapped rows are dropped.
        adapter?.submitList(newList)
    }

    /**
     * Logs one view event per row in the adapter's current list, with 1-based positions and the
     * tracking params captured when the list was bound.
     */
    fun reportImpression() {
        adapter?.let { articleXRayAdapter ->
            articleXRayAdapter.currentList.forEachIndexed { index, articleXRayEntity ->
                ArticleTrackingUtils.logXRayPillView(articleXRayEntity.id, articleXRayEntity.itemType, index + 1, articleXRayEntity.userParams)
            }
        }
    }

    /**
     * Left empty, so data reaches this view only through bindView.
     */
    override fun refreshView(context: String, data: Any?, viewConfig: ModuleViewConfig?) {}

    override fun getView(): View = this

    override fun setViewActionListener(viewActionListener: IModuleViewActionListener?) {
        // A null listener clears the stored reference instead of wrapping null.
        this.viewActionListener = viewActionListener?.let {  WeakReference(viewActionListener) }
    }

    override fun setViewLoadListener(viewLoadListener: IModuleViewLoadListener?) {
        this.viewLoadListener = viewLoadListener?.let {  WeakReference(it) }
    }

    companion object {
        /**
         * Stores the listeners weakly and binds only when data is a non-empty list. Otherwise the
         * view comes back hidden and unbound, so empty or non-list data never reaches the
         * XRayConfig cast in bindView.
         */
        internal fun createView(
            context: Context,
            data: Any?,
            viewConfig: ModuleViewConfig,
            viewLoadListener: IModuleViewLoadListener? = null,
            viewActionListener: IModuleViewActionListener? = null,
            additionalTrackingParamsBuilder: ModuleTrackingParamsBuilder? = null
        ): IModuleView {

            val view = ArticleXRayView(
                context
            )

            view.viewLoadListener = viewLoadListener?.let { WeakReference(it) }
            view.viewActionListener = viewActionListener?.let { WeakReference(it) }

            val items = (data as? List<ArticleXRayEntity>) ?: listOf()

            if (items.isNotEmpty()) {
                view.bindView(items,
                    viewConfig,
                    viewLoadListener,
                    viewActionListener,
                    additionalTrackingParamsBuilder
                )
            } else {
                view.visibility = View.GONE
            }


            return view
        }
    }

    /**
     * Calls dispose on the adapter; does nothing when the view has no adapter.
     */
    fun onDestroy() {
        adapter?.dispose()
    }

    /**
     * Both visibility hooks only run IModuleView's default implementation.
     */
    override fun onModuleViewHidden() {
        super<IModuleView>.onModuleViewHidden()
    }

    override fun onModuleViewShown() {
        super<IModuleView>.onModuleViewShown()

    }


}
