/*
 * Binds article section views to content slots as floating modules keyed by slot id, re-parents
 * them into a container, and tracks whether each has been laid out and drawn, along with its last
 * recorded size. mapViewModules adds to the current map, while mappingViewModules builds a new map
 * and replaces it. Both first filter the sections, then give each slot the first remaining view of
 * the wanted type and remove it from the list, so no view fills two slots. addFloatingModuleViews
 * sets the laidOut and drawn flags from layout and pre-draw callbacks, and areFloatingModulesDrawn
 * reads those flags; the size methods record and compare sizes per slot.
 */
package com.valsatec.article.ui.view.rubix

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.view.OneShotPreDrawListener
import com.valsatec.article.ui.config.FeatureConfig
import com.valsatec.article.ui.interfaces.IViewUpdateListener
import com.valsatec.article.ui.utils.InArticleModulePlacementUtils
import com.valsatec.article.ui.utils.isReleaseBuild
import com.valsatec.article.ui.view.sections.ArticleExternalButtonView
import com.valsatec.article.ui.view.sections.ArticleRecirculationStoriesView
import com.valsatec.article.ui.view.sections.ArticleSectionView
import com.valsatec.article.ui.view.sections.ArticleStockTickerViewContainer
import com.valsatec.article.ui.view.sections.ArticleWebView
import com.valsatec.article.ui.view.sections.HtmlSlot
import com.valsatec.article.ui.view.sections.compose.ads.ArticleGamAdComposeView
import com.valsatec.article.ui.view.sections.compose.ads.ArticleSponsoredMomentsAdComposeView
import com.valsatec.article.ui.viewmodel.ArticleContent
import com.valsatec.article.ui.viewmodel.SlotInfo

/**
 * Class responsible for managing view with floating modules
 */
class FloatingModuleManager(
    private val viewUpdateListener: IViewUpdateListener? = null
) {

    /**
     * Holds the last size recorded for a slot; every dimension defaults to -1, so comparing
     * against any real non-negative size, such as a width of 300, counts as a change.
     */
    class ModuleSize(
        private val slotId: String,
        val width: Int = -1,
        val height: Int = -1,
        val webViewWidth: Int = -1,
        val webViewHeight: Int = -1
    ) {
        /**
         * Formats the slot id followed by the view size pair and the web view size pair, for
         * example "s1, (w, h)): (300, 200), (webView w, h): (300, 150) ".
         */
        override fun toString(): String {
            return "${slotId}, (w, h)): (${width}, ${height}), (webView w, h): (${webViewWidth}, ${webViewHeight}) "
        }
    }

    /**
     * Wraps one slot's view together with the progress flags set by addFloatingModuleViews and the
     * size last stored through updateModuleSize.
     */
    class FloatingModule(
        private val slotId: String,
        val view: View,
        viewUpdateListener: IViewUpdateListener?
    ) {
        /**
         * Set to true at once if the view is already laid out when attached; otherwise it is set
         * on the first layout change after attaching.
         */
        var laidOut: Boolean = false
        /**
         * Set to true by a one-shot pre-draw callback, so it only turns true after the view
         * reaches a draw pass inside the container.
         */
        var drawn: Boolean = false
        var moduleSize = ModuleSize(slotId)

        /**
         * Only ArticleSectionView instances are marked BEFORE_POSITIONED and given the listener; a
         * plain View, such as a test view, is left as it is.
         */
        init {
            if (view is ArticleSectionView) {
                view.floatingModuleState = ArticleSectionView.FloatModuleState.BEFORE_POSITIONED
            }
            if(view is ArticleSectionView) {
                view.viewUpdateListener = viewUpdateListener
            }
        }

        /**
         * Replaces the whole ModuleSize object instead of changing fields, and keeps the same slot
         * id.
         */
        fun updateModuleSize(
            width: Int,
            height: Int,
            webViewWidth: Int,
            webViewHeight: Int
        ) {
            moduleSize = ModuleSize(slotId, width, height, webViewWidth, webViewHeight)
        }
    }

    /**
     * Returns the backing map itself, not a copy, so writes through it change manager state; after
     * mappingViewModules swaps the map, an earlier reference still points at the old map.
     */
    val floatingModules: HashMap<String, FloatingModule>
        get() = modules

    /**
     * Builds one HtmlSlot per module from the view's measured width and height, in the map's
     * iteration order, which HashMap does not define.
     */
    val htmlSlots: List<HtmlSlot>
        get() {
            val slots = mutableListOf<HtmlSlot>()
            modules.forEach { module ->
                val slotId = module.key
                val floatingModule = module.value
                // A GONE view whose layout params height is 0 reports height 0; any other view,
                // including a GONE one with a non-zero params height, reports its measuredHeight.
                val height =
                    // If no height is defined then return height as 0
                    if (floatingModule.view.visibility == View.GONE
                        && floatingModule.view.layoutParams.height == 0) {
                        0
                    } else {
                        floatingModule.view.measuredHeight
                    }
                slots.add(
                    HtmlSlot(
                        slotId,
                        floatingModule.view.measuredWidth,
                        height
                    )
                )
            }
            return slots
        }

    /**
     * Keyed by slot id; assigning a module to a slot that already has one replaces the earlier
     * module.
     */
    private var modules: HashMap<String, FloatingModule> = HashMap()

    /**
     * Returns true if all views that have been marked as floating modules has been laid out
     * and drawn out, otherwise returns false
     */
    fun areFloatingModulesDrawn(): Boolean {
        // An empty map counts as fully drawn, so callers waiting on modules are not held up when
        // nothing was mapped.
        if (modules.isEmpty()) return true
        // Returns false at the first module missing either flag; true only if every module is both
        // laid out and drawn.
        modules.forEach { floatingModule ->
            if (!floatingModule.value.laidOut ||
                !floatingModule.value.drawn
            ) {
                return false
            }
        }
        return true
    }

    /**
     * Takes the first GAM ad view in list order, stores it under the slot and removes it from the
     * list, so a later "gamAd" slot gets the next GAM view; if none is left, the slot stays
     * unmapped. The two helpers below follow the same pattern for their view types.
     */
    private fun addGamAdModule(modules: HashMap<String, FloatingModule>,
                               filteredArticleSections: MutableList<ArticleSectionView>,
                               slotId: String) {
        val gamViews = filteredArticleSections.filterIsInstance<ArticleGamAdComposeView>()
        gamViews.firstOrNull()?.let {
            modules[slotId] = FloatingModule(slotId, it,viewUpdateListener)
            // The view came from this list, so indexOf finds it and removeAt gets a valid index.
            filteredArticleSections.removeAt(filteredArticleSections.indexOf(it))
        }
    }

    private fun addRecirculationModule(modules: HashMap<String, FloatingModule>,
                               filteredArticleSections: MutableList<ArticleSectionView>,
                               slotId: String) {
        val recirculationViews = filteredArticleSections.filterIsInstance<ArticleRecirculationStoriesView>()
        recirculationViews.firstOrNull()?.let {
            modules[slotId] = FloatingModule(slotId, it,viewUpdateListener)
            filteredArticleSections.removeAt(filteredArticleSections.indexOf(it))
        }
    }

    private fun addSponsoredMomentsModule(modules: HashMap<String, FloatingModule>,
                               filteredArticleSections: MutableList<ArticleSectionView>,
                               slotId: String) {
        val smViews = filteredArticleSections.filterIsInstance<ArticleSponsoredMomentsAdComposeView>()
        smViews.firstOrNull()?.let {
            modules[slotId] = FloatingModule(slotId, it,viewUpdateListener)
            filteredArticleSections.removeAt(filteredArticleSections.indexOf(it))
        }
    }

    /**
     * Moves every module view into the container. The view is removed from any current parent
     * first, because adding a View that already has a parent throws IllegalStateException.
     */
    fun addFloatingModuleViews(container: RelativeLayout) {
        modules.forEach { floatingModule ->
            val view = floatingModule.value.view
            (view.parent as? ViewGroup)?.removeView(view)
            container.addView(view)
            // Check if the view has been laid out by using the onLayoutChangeListener
            if (!view.isLaidOut || view.isLayoutRequested) {
                // If view has not been laid out yet check if the view has been laid out
                view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself on its first call, so laidOut is set once
                        // and the listener does not stay on the view.
                        view.removeOnLayoutChangeListener(this)
                        floatingModule.value.laidOut = true
                    }
                })
            } else {
                // The view is laid out with no layout request pending, so no callback would come;
                // the flag is set directly.
                floatingModule.value.laidOut = true
            }
            // OneShotPreDrawListener runs the runnable at the view's next pre-draw and then
            // unregisters itself.
            OneShotPreDrawListener.add(view, Runnable { floatingModule.value.drawn = true })
        }
    }

    /**
     * Returns null when no module is mapped to the slot id.
     */
    fun getFloatingModuleViewById(moduleId: String): View? {
        return modules[moduleId]?.view
    }

    fun updateModuleSize(
        slotId: String,
        width: Int,
        height: Int,
        webViewWidth: Int,
        webViewHeight: Int
    ) {
        // Does nothing for a slot id with no module.
        modules[slotId]?.updateModuleSize(width, height, webViewWidth, webViewHeight)
    }

    /**
     * Only empties the map; it does not detach views from the container or remove listeners added
     * to them.
     */
    fun dispose() {
        modules.clear()
    }

    /**
     * Adds modules to the existing map without clearing it. It runs only when the content has
     * slots, the rubix placement check passes, and there are configured in-article modules or test
     * modules are allowed.
     */
    fun mapViewModules(
        content: ArticleContent,
        articleSections: List<ArticleSectionView>,
        featureConfig: FeatureConfig,
        container: RelativeLayout,
        slots: List<SlotInfo>
    ) {

        // Test modules need the config flag and either a non-release build or debug mode.
        val isTestModules =
            featureConfig.inArticleModulePlacementConfig.embedSlotsWithTestModules &&
                    (!isReleaseBuild() || featureConfig.debugMode)
        if (content.slots.isNotEmpty() &&
            InArticleModulePlacementUtils.isRubixEnabled(featureConfig) &&
            (InArticleModulePlacementUtils.getInArticleModules(featureConfig).isNotEmpty() ||
                    isTestModules)
        ) {
            val isStockSymbolEmpty = content.stockSymbols.isBlank()
            // Uses the live map so the add helpers write straight into manager state.
            val modules = this.modules
            // Drops web views, external button views and GONE sections. The stock ticker container
            // is also dropped when there are no stock symbols. The two conditions depend on
            // opposite values of isStockSymbolEmpty, so each section is added at most once.
            val filteredArticleSections =
                mutableListOf<ArticleSectionView>().apply {
                    articleSections.forEach { section ->
                        if (!isStockSymbolEmpty && section !is ArticleWebView &&
                            section.visibility != View.GONE && section !is ArticleExternalButtonView) {
                            add(section)
                        }

                        if (isStockSymbolEmpty && section !is ArticleStockTickerViewContainer &&
                            section !is ArticleWebView && section.visibility != View.GONE &&
                            section !is ArticleExternalButtonView) {
                            add(section)
                        }
                    }
                }.toMutableList()
            if (filteredArticleSections.isNotEmpty()) {
                // Slot i uses slots[i].articleModule. Content slots past the end of slots, empty
                // names and unknown names leave the slot unmapped.
                if (featureConfig.multiAdsEnabled) {
                    content.slots.forEachIndexed { index, slot ->
                        if (slots.size > 0 && index < slots.size) {
                            val articleModule = slots[index].articleModule
                            if (filteredArticleSections.isNotEmpty() && articleModule.isNotEmpty()) {
                                // For example, with names ["gamAd", "gamAd"] and a single GAM
                                // view, the first slot takes it and the second finds none, so it
                                // stays unmapped.
                                when (articleModule) {
                                    "moreStories" -> {
                                        addRecirculationModule(modules, filteredArticleSections, slot.id)
                                    }
                                    "gamAd" -> {
                                        addGamAdModule(modules, filteredArticleSections, slot.id)
                                    }
                                    "smAd" -> {
                                        addSponsoredMomentsModule(modules, filteredArticleSections, slot.id)
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // When test modules are allowed, every slot gets a colored test view and the
                    // configured modules are ignored.
                    content.slots.forEachIndexed { index, slot ->
                        if (isTestModules) {
                            // Since isTestModules already requires a non-release build or debug
                            // mode, the release guard in createTestView does not return null here.
                            createTestView(
                                index,
                                container,
                                featureConfig.debugMode
                            )?.let {
                                modules[slot.id] = FloatingModule(slot.id, it,viewUpdateListener)
                            }
                        } else {
                            // Uses the configured module at the same index only if that index
                            // exists and its id is non-empty; null entries are skipped.
                            val inArticleModule =
                                InArticleModulePlacementUtils.getInArticleModules(featureConfig)
                                    .takeIf { inArticleModules ->
                                        inArticleModules.size > index && !inArticleModules[index]?.id.isNullOrEmpty()
                                    }?.let { inArticleModules -> inArticleModules[index] }
                            if (filteredArticleSections.isNotEmpty() && inArticleModule != null) {
                                // A "testModule" entry creates a test view instead of taking a
                                // section; in a release build without debug mode it yields null
                                // and the slot stays unmapped.
                                when (inArticleModule.id) {
                                    "smAd" ->
                                        addSponsoredMomentsModule(
                                            modules,
                                            filteredArticleSections,
                                            slot.id
                                        )
                                    "gamAd" ->
                                        addGamAdModule(
                                            modules,
                                            filteredArticleSections,
                                            slot.id
                                        )
                                    "moreStories" ->
                                        addRecirculationModule(
                                            modules,
                                            filteredArticleSections,
                                            slot.id
                                        )
                                    "testModule" -> createTestView(
                                        index,
                                        container,
                                        featureConfig.debugMode
                                    )?.let {
                                        modules[slot.id] = FloatingModule(slot.id, it,viewUpdateListener)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a new map and swaps it in at the end, but only if the content has slots; with no
     * slots the current modules are kept. If every section is filtered out, the map becomes empty.
     */
    fun mappingViewModules(
        content: ArticleContent, articleSections: List<ArticleSectionView>) {

        if (content.slots.isNotEmpty()) {

            val isStockSymbolEmpty = content.stockSymbols.isBlank()
            val modules = HashMap<String, FloatingModule>()
            val filteredArticleSections =
                mutableListOf<ArticleSectionView>().apply {
                    articleSections.forEach { section ->
                        if (!isStockSymbolEmpty && section !is ArticleWebView &&
                            section.visibility != View.GONE &&
                            section !is ArticleExternalButtonView) {
                            add(section)
                        }

                        if (isStockSymbolEmpty && section !is ArticleStockTickerViewContainer &&
                            section !is ArticleWebView && section.visibility != View.GONE &&
                            section !is ArticleExternalButtonView) {
                            add(section)
                        }
                    }
                }.toMutableList()

            if (filteredArticleSections.isNotEmpty()) {
                // Slot 0 takes the stock ticker when stock symbols exist. Each other slot takes
                // the first sponsored moments view, or else the first recirculation view. For
                // example, with slots A, B, C and sections [ticker, sm, recirc], A gets the
                // ticker, B sm and C recirc, and a fourth slot would stay unmapped.
                content.slots.forEachIndexed { index, slot ->
                    if (!isStockSymbolEmpty && index == 0) { //stock-ticker
                        // If no ticker view is found at index 0, slot 0 falls through to the
                        // sponsored moments and recirculation choices.
                        val stockViews =
                            filteredArticleSections.filterIsInstance<ArticleStockTickerViewContainer>()
                        stockViews.firstOrNull()?.let {
                            modules[slot.id] = FloatingModule(slot.id, it,viewUpdateListener)
                            filteredArticleSections.removeAt(
                                filteredArticleSections.indexOf(
                                    it
                                )
                            )
                            // Moves on to the next slot, so slot 0 does not also take a sponsored
                            // moments view.
                            return@forEachIndexed
                        }
                    }
                    if (filteredArticleSections.isNotEmpty()) { // smAd
                        val smViews =
                            filteredArticleSections.filterIsInstance<ArticleSponsoredMomentsAdComposeView>()
                        smViews.firstOrNull()?.let {
                            modules[slot.id] = FloatingModule(slot.id, it,viewUpdateListener)
                            filteredArticleSections.removeAt(
                                filteredArticleSections.indexOf(
                                    it
                                )
                            )
                        } ?: run { // more-stories
                            // Recirculation is tried only when no sponsored moments view is left
                            // in the list.
                            val recirculationViews =
                                filteredArticleSections.filterIsInstance<ArticleRecirculationStoriesView>()
                            recirculationViews.firstOrNull()?.let {
                                modules[slot.id] = FloatingModule(slot.id, it,viewUpdateListener)
                                filteredArticleSections.removeAt(
                                    filteredArticleSections.indexOf(
                                        it
                                    )
                                )
                            }
                        }
                    }
                }
            }
            // The swap is the only place this method changes manager state; the old map's views
            // are not detached here.
            this.modules = modules
        }
    }


    /**
     * The first value tells whether the view size changed and the second whether the web view size
     * changed. An unknown slot gives (false, false). The stored size is not updated here, so
     * updateModuleSize must be called to record it. Example: stored defaults with 300, 200, 300,
     * 150 give (true, true).
     */
    fun hasTheModuleSizeChangedSinceLastUpdate(
        slotId: String,
        width: Int,
        height: Int,
        webViewWidth: Int,
        webViewHeight: Int
    ): Pair<Boolean, Boolean> {
        modules[slotId]?.let {
            return Pair(
                    it.moduleSize.width != width ||
                    it.moduleSize.height != height,
                    it.moduleSize.webViewWidth != webViewWidth ||
                    it.moduleSize.webViewHeight != webViewHeight
            )
        }
        return Pair(false, false)
    }

    /**
     * Adds the listener to, or removes it from, the views in the current map only; views from a
     * map replaced by mappingViewModules are not reached.
     */
    fun setViewLayoutListener(
        removeListener: Boolean,
        layoutChangeListener: ArticleViewWithFloatingModules.LayoutChangeListener
    ) {
        modules.forEach { module ->
            if (removeListener) {
                module.value.view.removeOnLayoutChangeListener(layoutChangeListener)
                // Acts as continue, so in removal mode the listener is never added back.
                return@forEach
            }
            module.value.view.addOnLayoutChangeListener(layoutChangeListener)
        }
    }

    /**
     * GONE views stay GONE and keep taking no space; all other module views become INVISIBLE,
     * which hides them but keeps their layout space.
     */
    fun setModulesInvisible() {
        modules.forEach { (_, module) ->

            if (module.view.visibility == View.GONE) {
                return@forEach
            }

            module.view.visibility = View.INVISIBLE
        }
    }

    companion object {
        const val LOG_TAG = "FloatingModuleManager"

        /**
         * Returns null in a release build unless debug mode is on. Otherwise it builds a
         * full-width view 100 pixels tall whose color repeats every five indices; for example,
         * index 7 gives 7 % 5 = 2, which is orange.
         */
        private fun createTestView(
            index: Int,
            parentViewGroup: RelativeLayout,
            debugMode: Boolean
        ): View? {
            // Do not instantiate in production
            if (isReleaseBuild() && !debugMode) return null
            val testView = View(parentViewGroup.context)
            testView.layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100)
            val color = when (index % 5) {
                0 -> android.R.color.holo_green_dark
                1 -> android.R.color.holo_blue_dark
                2 -> android.R.color.holo_orange_dark
                3 -> android.R.color.holo_purple
                else -> android.R.color.holo_red_dark
            }
            // ContextCompat.getColor turns the color resource id into a color int using the
            // container's context.
            testView.setBackgroundColor(ContextCompat.getColor(parentViewGroup.context, color))
            return testView
        }
    }
}
