/*
 * Shows a horizontally scrolling row of filter chips whose tabs, selection and brand color come
 * from a view model contract. The core component injects owManager at construction. initViewModel
 * must run before initArgs, because initArgs forwards the arguments through viewModel.inputs. Two
 * main-thread collectors keep the row in sync. One rebuilds the chips when the tab list changes
 * and updates checked state in place when the selection changes, comparing against the cached
 * currentTabs and selectedTab. The other re-tints chips when the brand color changes. Chips link
 * back to tabs through ids built from hashCode of the tab id, and the collector jobs are cancelled
 * when the view leaves the window.
 */
package landaZo.core.view.filtertabs

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.InputFilter
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.HorizontalScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.get
import com.facebook.shimmer.Shimmer
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import landaZo.common.api.OWManager
import landaZo.common.internal.helpers.addTo
import landaZo.common.internal.helpers.cancel
import landaZo.common.internal.helpers.isNonEmpty
import landaZo.core.ConversationOptions
import landaZo.core.R
import landaZo.core.LandaZoSdkManager
import landaZo.core.databinding.LandazoCoreItemFilterTabBinding
import landaZo.core.databinding.LandazoCoreItemFilterTabPlaceholderBinding
import landaZo.core.domain.appenum.Tab
import landaZo.core.sample.ui.BaseArgs
import landaZo.core.utils.applySecondaryTextColor
import landaZo.core.utils.getCustomizedTheme
import landaZo.core.utils.getTheme
import landaZo.core.utils.getThemeColor
import landaZo.core.utils.gone
import landaZo.core.utils.toDp
import landaZo.core.utils.visible

class FilterTabsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    companion object {
        const val CHIP_MAX_LENGTH = 50
        /**
         * Minimum width in dp for loading placeholder chips, converted to pixels with toDp.
         */
        const val CHIP_MIN_WIDTH = 120
        const val CHIP_HEIGHT = 34

        /**
         * Clamps the requested offset to the range from 0 to the chip group width minus the
         * viewport width. Example: a 900 px group in a 600 px scroll view allows 0..300, so 450
         * becomes 300 and -20 becomes 0. If the chips are narrower than the viewport, the maximum
         * is 0.
         */
        @JvmStatic
        fun scrollChipsTo(
            viewGroup: FilterTabsView,
            scrollAmount: Int,
        ) {
            val maxScrollAmount =
                (viewGroup.binding.chipGroupFilterTabs.width - viewGroup.binding.horizontalScrollView.width).coerceAtLeast(0)
            viewGroup.binding.horizontalScrollView.scrollX = scrollAmount.coerceIn(0, maxScrollAmount)
        }

        /**
         * Scrolls the checked chip's left edge into view. With no checked chip, findViewById gets
         * no view, so getChildAt returns null and the method returns early. A non-Chip child such
         * as a placeholder fails the cast and also returns.
         */
        private fun ensureChipInVisibleArea(
            viewGroup: FilterTabsView,
            chipGroup: ChipGroup,
        ) {
            if (chipGroup.childCount == 0) return
            val checkedChipIndex = chipGroup.indexOfChild(chipGroup.findViewById(chipGroup.checkedChipId))
            // Assumes the chip group's direct parent is a HorizontalScrollView; any other parent
            // makes this cast throw.
            val horizontalScrollView = chipGroup.parent as HorizontalScrollView

            val checkedChip = chipGroup.getChildAt(checkedChipIndex) as? Chip ?: return

            // Scroll so that the checked chip becomes visible
            horizontalScrollView.post {
                horizontalScrollView.smoothScrollTo(checkedChip.left, 0)
            }
        }

        /**
         * Rebuilds every child of the chip group from the tab list, one child per tab in list
         * order. The brand-color collector depends on that ordering to map list indexes to
         * children.
         */
        private fun setupFilterTabs(
            viewGroup: FilterTabsView,
            filterTabs: List<Tab>,
            selectedConversationFilter: Tab.ConversationFilter?,
            selectTabOnClick: Boolean,
        ) {
            // Clears existing children so a rebuild replaces chips rather than appending
            // duplicates.
            viewGroup.binding.chipGroupFilterTabs.removeAllViews()
            filterTabs.forEach { tab ->
                when (tab) {
                    is Tab.ConversationFilter -> {
                        val isSelected = tab.id == selectedConversationFilter?.id
                        viewGroup.binding.chipGroupFilterTabs.addView(
                            Chip(ContextThemeWrapper(viewGroup.context, R.style.LandaZo_Theme_ChipMaterial)).apply {
                                // The id is derived from the tab id so later selection updates can
                                // match chip.id against selectedFilterTab.id.hashCode().
                                id = tab.id.hashCode()
                                filters = arrayOf(InputFilter.LengthFilter(CHIP_MAX_LENGTH))
                                text = tab.label
                                typeface = Typeface.create(typeface, Typeface.BOLD)

                                // When selectTabOnClick is false, only the selected chip is
                                // checkable, so tapping another chip does not toggle its checked
                                // state. The click is still reported to the view model.
                                isCheckable = selectTabOnClick || isSelected
                                isClickable = true
                                isFocusable = true
                                setEnsureMinTouchTargetSize(false)
                                setOnClickListener {
                                    viewGroup.viewModel.inputs.onUIEvent(FilterTabsUIEvent.OnConversationFilterTabClicked(tab))
                                }
                                // Set after isCheckable, because Chip ignores setChecked while it
                                // is not checkable.
                                isChecked = isSelected
                                this.isSelected = isSelected
                                // Removing the state list animator drops the press-driven
                                // elevation animation.
                                stateListAnimator = null

                                val height = CHIP_HEIGHT.toDp(context)
                                layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, height)
                                // Uses the brand color the view model holds right now; later
                                // changes are applied by the brand-color collector.
                                viewGroup.tintChip(this, viewGroup.viewModel.outputs.brandColorState.value)
                                viewGroup.setupCustomThemeColors(this)
                            },
                        )
                    }
                    is Tab.Loading -> {
                        // Loading tabs become shimmer placeholders rather than Chips, so the
                        // Chip-only code paths skip them.
                        val placeHolderBinding =
                            LandazoCoreItemFilterTabPlaceholderBinding.inflate(LayoutInflater.from(viewGroup.context))
                        val shimmerLayout = placeHolderBinding.shimmerFilterTabs
                        val themeConfig = viewGroup.owManager.getCustomizedTheme()

                        // The custom shimmer is built only when both skeleton colors exist for the
                        // current mode; otherwise the layout's own shimmer stays.
                        if (themeConfig != null) {
                            val skeletonColor = themeConfig.skeletonColor?.getColor(viewGroup.isDarkMode)
                            val skeletonShimmeringColor =
                                themeConfig.skeletonShimmeringColor?.getColor(viewGroup.isDarkMode)
                            if (skeletonColor != null && skeletonShimmeringColor != null) {
                                val shimmer =
                                    Shimmer
                                        .ColorHighlightBuilder()
                                        .setBaseColor(skeletonColor)
                                        .setBaseAlpha(0.5f)
                                        .setHighlightColor(skeletonShimmeringColor)
                                        .setHighlightAlpha(1.0f)
                                        .setIntensity(0.3f)
                                        .setDuration(1500)
                                        .build()
                                shimmerLayout.setShimmer(shimmer)
                            }
                        }

                        val chipPlaceholder = placeHolderBinding.placeHolderChip
                        chipPlaceholder.minimumWidth = CHIP_MIN_WIDTH.toDp(viewGroup.context)
                        viewGroup.binding.chipGroupFilterTabs.addView(placeHolderBinding.root)
                    }
                }
            }
        }
    }

    /**
     * Set only by initViewModel; any access before that throws.
     */
    private lateinit var viewModel: FilterTabsVMContract
    /**
     * Inflated and attached in the initializer, so the binding exists before the init block and
     * any later call.
     */
    private val binding = LandazoCoreItemFilterTabBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Collectors run on the main thread. Detaching cancels the jobs collected in jobs, not the
     * scope itself.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private val jobs = mutableListOf<Job>()
    /**
     * Last list and selection the collector rendered, used to skip redundant rebuilds and
     * selection passes.
     */
    private var currentTabs: List<Tab>? = null
    private var selectedTab: Tab? = null
    /**
     * Read once in initArgs; chips built before that call treat the mode as light.
     */
    private var isDarkMode: Boolean = false

    @Inject
    lateinit var owManager: OWManager

    private lateinit var args: Arguments

    init {
        // owManager is assigned only when the core component exists, and tinting, theming and
        // initArgs all read it.
        LandaZoSdkManager.instance.coreComponent?.injectFilterTabsView(this)
    }

    private fun setupCustomThemeColors(chip: Chip) {
        owManager.getCustomizedTheme().applySecondaryTextColor(isDarkMode, chip)
    }

    /**
     * Brand color priority is the custom theme's color for the current mode, then the view model's
     * brandColor, then the library resource. Enabled selected chips get that color; enabled
     * unselected chips get the theme attribute color.
     */
    private fun tintChip(
        chip: Chip,
        brandColor: Int?,
    ) {
        val customBrandColor = owManager.getCustomizedTheme().brandColor?.getColor(isDarkMode)
        val color =
            customBrandColor
                ?: brandColor
                ?: ContextCompat.getColor(context, R.color.landazo_core_brand_color)
        val colorList =
            ColorStateList(
                arrayOf(
                    intArrayOf(
                        android.R.attr.state_enabled,
                        android.R.attr.state_selected,
                    ),
                    intArrayOf(
                        android.R.attr.state_enabled,
                        -android.R.attr.state_selected,
                    ),
                ),
                intArrayOf(
                    color,
                    context.getThemeColor(R.attr.landazo_core_color_l2_d1),
                ),
            )

        chip.background.setTintList(colorList)
    }

    /**
     * The arguments must be stored before the tab collector handles an emission, since it reads
     * args.selectTabOnClick.
     */
    fun initArgs(args: Arguments) {
        this.args = args
        isDarkMode = owManager.getTheme().isDarkModeEnabled(context)

        viewModel.inputs.initWithArgs(args)
    }

    internal fun initViewModel(viewModel: FilterTabsVMContract) {
        this.viewModel = viewModel
        scope
            .launch {
                // combine emits on a change to either flow once both have a value, so a selection
                // change alone still reaches the block below.
                this@FilterTabsView.viewModel.outputs.filterTabsListState
                    .combine(this@FilterTabsView.viewModel.outputs.selectedFilterTabState) { filterTabsList, selectedFilterTab ->
                        filterTabsList to selectedFilterTab
                    }.collectLatest { (filterTabsList, selectedFilterTab) ->
                        if (filterTabsList.isEmpty()) {
                            binding.chipGroupFilterTabs.gone()
                        }

                        // An equal list emitted again skips the rebuild, keeping existing chips
                        // and their scroll position.
                        if (currentTabs != filterTabsList && filterTabsList.isNonEmpty()) {
                            binding.chipGroupFilterTabs.visible()
                            setupFilterTabs(this@FilterTabsView, filterTabsList, selectedFilterTab, args.selectTabOnClick)
                            ensureChipInVisibleArea(this@FilterTabsView, binding.chipGroupFilterTabs)
                        }
                        // A selection change updates the existing children in place instead of
                        // rebuilding. Placeholders get isSelected, but only Chips change checked
                        // state.
                        if (selectedTab != selectedFilterTab) {
                            with(binding.chipGroupFilterTabs) {
                                for (i in 0 until childCount) {
                                    val chip = getChildAt(i)
                                    chip.isSelected = chip.id == selectedFilterTab.id.hashCode()
                                    if (chip is Chip) {
                                        // The chip is made checkable first so setChecked takes
                                        // effect. The next lines then restore the rule that only
                                        // the selected chip stays checkable when selectTabOnClick
                                        // is false.
                                        if (chip.isSelected) chip.isCheckable = true
                                        chip.isChecked = chip.isSelected
                                        chip.isCheckable = args.selectTabOnClick || chip.isSelected
                                    }
                                }
                            }
                            ensureChipInVisibleArea(this@FilterTabsView, binding.chipGroupFilterTabs)
                        }
                        // The caches are updated after both branches so the next emission compares
                        // against what is now rendered.
                        currentTabs = filterTabsList
                        selectedTab = selectedFilterTab
                    }
            }.addTo(jobs)

        scope
            .launch {
                // Re-tints chips in place when the brand color changes. It walks the current tab
                // list and uses each index as the child position. Non-ConversationFilter tabs are
                // skipped, as are indexes beyond the children already added.
                this@FilterTabsView.viewModel.outputs.brandColorState.collectLatest { brandColor ->
                    this@FilterTabsView.viewModel.outputs.filterTabsListState.value.forEachIndexed { index, tab ->
                        if (tab is Tab.Loading) return@forEachIndexed
                        if (tab !is Tab.ConversationFilter) return@forEachIndexed
                        if (binding.chipGroupFilterTabs.childCount <= index) return@forEachIndexed
                        val chip = binding.chipGroupFilterTabs[index] as Chip
                        tintChip(chip, brandColor)
                    }
                }
            }.addTo(jobs)

        // Every scroll change passes scrollX back through scrollChipsTo, which keeps the offset
        // within the chip group's scrollable range.
        binding.horizontalScrollView.setOnScrollChangeListener { _, scrollX, _, _, _ ->
            scrollChipsTo(this, scrollX)
        }
    }

    /**
     * Stops both collectors when the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        jobs.cancel()
    }

    /**
     * Parcelable arguments passed to the view model through initWithArgs. postId and
     * conversationOptions fulfil BaseArgs, and the view itself reads only selectTabOnClick.
     */
    @Parcelize
    data class Arguments(
        override val postId: String,
        override val conversationOptions: ConversationOptions,
        val filterTabs: List<Tab>? = null,
        val selectedTab: Tab.ConversationFilter? = null,
        val selectTabOnClick: Boolean,
    ) : BaseArgs
}
