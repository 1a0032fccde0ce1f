/*
 * Lets the user reorder news tabs in a three-column drag-and-drop grid and saves the new order.
 * The view model's list LiveData drives the screen: a successful result goes to the ListAdapter,
 * and a failure shows an error view whose retry reloads. ItemTouchHelper drag moves go to
 * viewModel.onEdit and reveal the header's restore button, and restoring hides it again. Back
 * presses and tab taps both go through saveEditResult. The progress mask belongs to whichever
 * parent fragment or activity implements TabPreferenceHost, and while it shows, back presses are
 * swallowed.
 */
package com.yahoo.mobile.client.android.newsabu.tabpreference

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.error.DeveloperError
import com.yahoo.mobile.client.android.abu.common.i13n.SpaceIdUtils
import com.yahoo.mobile.client.android.abu.common.i13n.Yi13nUtils
import com.yahoo.mobile.client.android.abu.common.tabpreference.TabEditorItem
import com.yahoo.mobile.client.android.abu.common.utils.FujiToastUtils
import com.yahoo.mobile.client.android.abu.common.utils.setupCommonToolbar
import com.yahoo.mobile.client.android.abu.common.view.ErrorEmptyView
import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.android.newsabu.newstab.NewsTabManager

class TabPreferenceSegmentFragment : Fragment() {
    /**
     * Shared by the drag event and the screen-view log so both report under the same space id.
     */
    private val spaceId = SpaceIdUtils.spaceIdGroup.spaceIdTabPreference

    private val viewModel: TabPreferenceSegmentViewModel by viewModels()
    private lateinit var editor: RecyclerView
    private lateinit var emptyView: ErrorEmptyView

    /**
     * Returns true when the back press is consumed. That happens while the mask is up, or when the
     * order differs from the stored one, in which case a save starts and the activity finishes
     * only if it succeeds. A failed save shows an error toast and leaves the screen open. Returns
     * false when there is nothing to save.
     */
    fun handleBackPressed(): Boolean {
        return when {
            isShowingProgressingMask -> true
            hasUnsavedChange() -> {
                saveEditResult { activity?.finish() }
                true
            }

            else -> false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // init runs only on first creation; after recreation viewModels() hands back the same
        // instance and init is not repeated.
        if (savedInstanceState == null) {
            viewModel.init()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_tab_preference_segment, container, false)
        editor = view.findViewById(R.id.tab_preference_segment_editor)
        emptyView = view.findViewById(R.id.tab_preference_segment_editor_empty_view)

        val toolbar = view.findViewById<Toolbar>(R.id.tab_preference_segment_toolbar)
        setup(toolbar)

        // Three spans per row; the span lookup below decides which items take a whole row.
        val layoutManager = GridLayoutManager(inflater.context, 3)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Positions can be NO_POSITION during layout changes, and getItemViewType cannot
                // be asked for them, so a single span is returned.
                if (position == RecyclerView.NO_POSITION) {
                    return 1
                }
                // The header takes all three spans and every tab one, so a header at position 0
                // fills row one and tabs fill the rows after it three at a time. If the adapter is
                // not a TabEditorAdapter yet, type is null and the item gets one span.
                val type = (editor.adapter as? TabEditorAdapter)?.getItemViewType(position)
                @Suppress("MagicNumber")
                return if (type == TabEditorAdapter.VIEW_TYPE_HEADER_SETTING) {
                    3
                } else {
                    1
                }
            }
        }

        editor.layoutManager = layoutManager
        editor.adapter = TabEditorAdapter(
            onRestoreClicked = ::restoreDefaults,
            onTabItemClick = { onTabEditorClick(view, it) }
        )

        // All four drag directions are needed because items move across columns as well as rows;
        // swipe flags are 0, so onSwiped never fires.
        val touchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.DOWN or ItemTouchHelper.UP or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
            0
        ) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // The source is already blocked by getMovementFlags, but the target is checked
                // here too, so nothing can be dropped onto the header or a fixed tab and they keep
                // their positions.
                if (viewHolder is HeaderViewHolder || viewHolder is FixedTabViewHolder ||
                    target is HeaderViewHolder || target is FixedTabViewHolder
                ) {
                    return false
                }
                val adapter = recyclerView.adapter as TabEditorAdapter
                // Any accepted move reveals the restore button, through the adapter setter that
                // rebinds only the header.
                adapter.showRestoreButton = true
                // The view model gets the from and to positions; the adapter's list changes only
                // when the observer in onViewCreated submits the list again.
                viewModel.onEdit(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // do nothing
            }

            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                // Zero flags stop the header and fixed tabs from being picked up for dragging at
                // all.
                return when (viewHolder) {
                    is HeaderViewHolder -> 0
                    is FixedTabViewHolder -> 0
                    else -> super.getMovementFlags(recyclerView, viewHolder)
                }
            }

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                super.onSelectedChanged(viewHolder, actionState)
                // Runs once when a drag starts, so the drag event is logged once per pick-up, not
                // once per move.
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    viewHolder?.let { holder -> setDrag(holder, true) }
                    logDragTab()
                }
            }

            // Called when a drag ends, whether by drop or cancel, so the lifted look is always
            // undone.
            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                setDrag(viewHolder, false)
            }

            private fun setDrag(viewHolder: RecyclerView.ViewHolder, isDrag: Boolean) {
                if (isDrag) {
                    viewHolder.itemView.alpha = ON_DRAG_ALPHA
                    viewHolder.itemView.scaleX = ON_DRAG_SCALE
                    viewHolder.itemView.scaleY = ON_DRAG_SCALE
                } else {
                    viewHolder.itemView.alpha = 1.0f
                    viewHolder.itemView.scaleX = 1.0f
                    viewHolder.itemView.scaleY = 1.0f
                }
            }
        })
        touchHelper.attachToRecyclerView(editor)

        return view
    }

    override fun onResume() {
        super.onResume()
        logScreenView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The mask stays up until the first list result arrives; the observer hides it on success
        // and on failure alike.
        showProgressingMask(true)
        // Observed with viewLifecycleOwner so the observer is dropped when the view is destroyed,
        // while the view model keeps the list.
        viewModel.list.observe(viewLifecycleOwner) { result ->
            if (result.isSuccess) {
                val list = result.getOrNull()
                editor.visibility = View.VISIBLE
                (editor.adapter as TabEditorAdapter).submitList(list)
                emptyView.visibility = View.GONE
            }
            // INVISIBLE rather than GONE keeps the grid's space in the layout while the error view
            // covers it.
            if (result.exceptionOrNull() != null) {
                editor.visibility = View.INVISIBLE
                emptyView.apply {
                    // Turns the retry button back on, because onRetryClick disables it during a
                    // reload.
                    setButtonEnabled(true)
                    setParams(
                        ErrorEmptyView.NetWorkErrorParams.createParam(
                            context,
                            View.OnClickListener { v -> onRetryClick(this@TabPreferenceSegmentFragment, v) }
                        )
                    )
                    visibility = View.VISIBLE
                }
                // The toast waits until the view lifecycle is resumed, so a failure that arrives
                // while paused shows its message later.
                viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                    FujiToastUtils.showErrorMessage(parentView = view as? ViewGroup)
                }
            }
            showProgressingMask(false)
        }
    }

    private fun setup(toolbar: Toolbar): AppCompatActivity? {
        toolbar.setTitle(R.string.tab_preference_segment_title)
        return requireActivity().setupCommonToolbar(toolbar)
    }

    /**
     * The parent fragment is checked before the activity; if neither implements TabPreferenceHost,
     * the mask is treated as hidden.
     */
    private val isShowingProgressingMask: Boolean
        get() = when {
            parentFragment is TabPreferenceHost -> (parentFragment as TabPreferenceHost).isShowingProgressingMask
            activity is TabPreferenceHost -> (activity as TabPreferenceHost).isShowingProgressingMask
            else -> false
        }

    private fun showProgressingMask(isVisible: Boolean) {
        when {
            parentFragment is TabPreferenceHost -> (parentFragment as TabPreferenceHost).showProgressingMask(isVisible)

            activity is TabPreferenceHost -> (activity as TabPreferenceHost).showProgressingMask(isVisible)
            else -> {}
        }
    }

    /**
     * Compares the edited tab ids, with the header filtered out and order kept, against the stored
     * order. For example, stored [a, b, c] and edited [b, a, c] differ, so this returns true. If
     * the list failed to load, newList is null and differs from any stored non-null order.
     */
    private fun hasUnsavedChange(): Boolean {
        val originList = NewsTabManager.userPreferredTabOrder.value?.tabOrder
        val newList = viewModel.list.value?.getOrNull()?.filterIsInstance<TabEditorItem.Tab>()?.map { it.id }
        return originList != newList
    }

    private fun logDragTab() {
        Yi13nUtils.logEvent(
            "tutorial_tabpreference_drag", spaceId,
            mapOf(
                "p_sec" to "common",
                "p_subsec" to "tabpreference"
            )
        )
    }

    private fun logScreenView() {
        Yi13nUtils.logScreenView(
            "tutorial_screen", true, spaceId,
            mapOf(
                "p_sec" to "common",
                "p_subsec" to "tabpreference"
            )
        )
    }

    /**
     * Every call observes a fresh LiveData from saveUserEditResult. The mask is hidden on any
     * result, and onSuccess runs only on success; otherwise an error toast appears and the user
     * stays here.
     */
    private fun saveEditResult(onSuccess: () -> Unit) {
        showProgressingMask(true)
        viewModel.saveUserEditResult().observe(viewLifecycleOwner) { result ->
            showProgressingMask(false)
            if (result.isSuccess) {
                onSuccess()
            } else {
                FujiToastUtils.showErrorMessage(parentView = view as? ViewGroup)
            }
        }
    }

    private fun onTabEditorClick(view: View, tab: TabEditorItem.Tab) {
        // Tapping a tab always saves first, even without changes, and navigates only after the
        // save succeeds.
        view.context?.let { context -> saveEditResult { openTabDeepLink(context, tab) } }
    }

    private fun openTabDeepLink(context: Context, tab: TabEditorItem.Tab) {
        CommonModule.app.handleDeepLink(context, "${CommonModule.app.customScheme}://category/${tab.id}")
    }

    private fun restoreDefaults() {
        ((editor.adapter) as TabEditorAdapter).showRestoreButton = false
        viewModel.restore()
    }

    class TabEditorAdapter(
        val onRestoreClicked: () -> Unit,
        val onTabItemClick: (tab: TabEditorItem.Tab) -> Unit
    ) : ListAdapter<TabEditorItem, RecyclerView.ViewHolder>(diffCallback) {

        /**
         * The setter notifies only on a real change and passes the new value as a payload, so only
         * the header is rebound through the payload path below. If the list holds no Header,
         * nothing is notified.
         */
        var showRestoreButton = false
            set(value) {
                if (field != value) {
                    field = value
                    val index = currentList.indexOfFirst { it is TabEditorItem.Header }
                    if (index != RecyclerView.NO_POSITION) {
                        notifyItemChanged(index, value)
                    }
                }
            }

        companion object {
            /**
             * Any two Headers count as the same item, and Tabs match by id, so a moved tab is
             * animated as a move, not as a remove and insert.
             */
            val diffCallback: DiffUtil.ItemCallback<TabEditorItem>
                get() = object : DiffUtil.ItemCallback<TabEditorItem>() {
                    override fun areItemsTheSame(oldItem: TabEditorItem, newItem: TabEditorItem): Boolean {
                        return when {
                            oldItem is TabEditorItem.Header -> newItem is TabEditorItem.Header
                            oldItem is TabEditorItem.Tab -> newItem is TabEditorItem.Tab && oldItem.id == newItem.id
                            else -> false
                        }
                    }

                    override fun areContentsTheSame(
                        oldItem: TabEditorItem,
                        newItem: TabEditorItem
                    ): Boolean {
                        return when {
                            // Header content always compares equal, so a diff never rebinds the
                            // header; its button changes only through the showRestoreButton
                            // payload.
                            oldItem is TabEditorItem.Header -> true
                            oldItem is TabEditorItem.Tab -> newItem is TabEditorItem.Tab &&
                                    oldItem.name == newItem.name &&
                                    oldItem.isFixed == newItem.isFixed &&
                                    oldItem.isNew == newItem.isNew
                            else -> false
                        }
                    }
                }

            /**
             * Fixed and normal tabs differ in layout and in drag rules: fixed ones cannot be
             * moved.
             */
            const val VIEW_TYPE_HEADER_SETTING = 1
            const val VIEW_TYPE_FIXED = 10
            const val VIEW_TYPE_NORMAL = 11
        }

        override fun getItemViewType(position: Int): Int {
            // The when has no else branch, so Header and Tab cover every TabEditorItem.
            return when (val item = getItem(position)) {
                is TabEditorItem.Header -> VIEW_TYPE_HEADER_SETTING
                is TabEditorItem.Tab -> {
                    if (item.isFixed) {
                        VIEW_TYPE_FIXED
                    } else {
                        VIEW_TYPE_NORMAL
                    }
                }
            }
        }

        /**
         * attachToRoot is false because RecyclerView attaches item views itself.
         */
        private fun Int.inflate(parent: ViewGroup): View =
            LayoutInflater.from(parent.context).inflate(this, parent, false)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                VIEW_TYPE_HEADER_SETTING -> HeaderViewHolder(R.layout.item_tab_preference_editor_setting_header.inflate(parent), onRestoreClicked)
                // The click lambda receives the position at click time, and NO_POSITION, seen
                // while a holder is being removed, is ignored so getItem is never handed an
                // invalid index.
                VIEW_TYPE_FIXED -> FixedTabViewHolder(R.layout.item_tab_preference_editor_fixed.inflate(parent)) { position ->
                    if (position != RecyclerView.NO_POSITION) {
                        val item = getItem(position)
                        if (item is TabEditorItem.Tab) {
                            onTabItemClick(item)
                        }
                    }
                }
                VIEW_TYPE_NORMAL -> TabViewHolder(R.layout.item_tab_preference_editor_normal.inflate(parent)) { position ->
                    if (position != RecyclerView.NO_POSITION) {
                        val item = getItem(position)
                        if (item is TabEditorItem.Tab) {
                            onTabItemClick(item)
                        }
                    }
                }
                else -> throw DeveloperError("Unknown view type $viewType")
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Each holder type check guards against binding an item to a holder of another kind.
            when (val item = getItem(position)) {
                is TabEditorItem.Header -> {
                    if (holder is HeaderViewHolder) {
                        holder.showRestoreButton(showRestoreButton)
                    }
                }
                is TabEditorItem.Tab -> {
                    if (item.isFixed) {
                        if (holder is FixedTabViewHolder) {
                            holder.bind(item)
                        }
                    } else {
                        if (holder is TabViewHolder) {
                            holder.bind(item)
                        }
                    }
                }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
            // Only header holders with payloads take the partial path. No getChangePayload is
            // overridden in the diff callback, so payloads come only from the showRestoreButton
            // setter, and everything else is fully rebound.
            if (payloads.isEmpty() || holder !is HeaderViewHolder) {
                super.onBindViewHolder(holder, position, payloads)
            } else {
                holder.showRestoreButton(showRestoreButton)
            }
        }
    }

    /**
     * Holds the header row, whose restore button is shown or hidden by the adapter's flag.
     */
    class HeaderViewHolder(
            itemView: View,
            onRestoreClicked: () -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        companion object {
            /** A click on the restore button, handed to [onRestoreClicked] (ActivityClickListener kind 1). */
            fun invokeRestoreClick(view: View, onRestoreClicked: () -> Unit) = onRestoreClicked()
        }

        private val editorRestore: View

        init {
            // The listener is set once per holder, so recycled header views keep calling the same
            // callback.
            editorRestore = itemView.findViewById<View>(R.id.tab_preference_editor_onboarding_editor_restore).apply {
                setOnClickListener {
                    onRestoreClicked()
                }
            }
        }

        fun showRestoreButton(show: Boolean) {
            editorRestore.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    class FixedTabViewHolder(
        itemView: View,
        onClick: (position: Int) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        companion object {
            /** A click on [holder]'s card, handed to [onClick] (TaggedClickListener kinds other than 0). */
            fun dispatchClick(onClick: (View) -> Unit, holder: FixedTabViewHolder, view: View) = onClick(view)
        }

        private val cardView: CardView
        private val name: TextView

        init {
            // bindingAdapterPosition is read when the click happens, not when the holder is
            // created, so it follows moves and recycling.
            cardView = itemView.findViewById<CardView>(R.id.tab_preference_editor_fixed_item_card).apply {
                setOnClickListener { onClick(bindingAdapterPosition) }
            }
            name = itemView.findViewById(R.id.tab_preference_editor_fixed_item_name)
        }

        fun bind(data: TabEditorItem.Tab) {
            name.text = data.name
            // A radius of half the height gives pill-shaped ends; a card 96 px tall gets radius
            // 48. Before layout the height is not final, so the radius waits for the next layout
            // pass.
            if (itemView.isLaidOut() && itemView.isLayoutRequested().not()) {
                cardView.radius = (cardView.height.toFloat()) / 2
            } else {
                itemView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself so it sets the radius only once, after the
                        // first layout.
                        view.removeOnLayoutChangeListener(this)
                        cardView.radius = (cardView.height.toFloat()) / 2
                    }
                })
            }
        }
    }

    class TabViewHolder(
        itemView: View,
        onClick: (position: Int) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        companion object {
            /** A click on [holder]'s card, handed to [onClick] (TabPreferenceClickListener kind 0). */
            fun dispatchClick(onClick: (TabViewHolder) -> Unit, holder: TabViewHolder, view: View) = onClick(holder)
        }

        private val cardView: CardView
        private val name: TextView
        private val newTag: View

        init {
            cardView = itemView.findViewById<CardView>(R.id.tab_preference_editor_normal_item_card).apply {
                setOnClickListener { onClick(bindingAdapterPosition) }
            }
            name = itemView.findViewById(R.id.tab_preference_editor_normal_item_name)
            newTag = itemView.findViewById(R.id.tab_preference_editor_normal_item_new_tag)
        }

        fun bind(data: TabEditorItem.Tab) {
            name.text = data.name
            // The new tag appears only for tabs flagged isNew, and is set on every bind so
            // recycled views do not keep a stale tag.
            newTag.visibility = if (data.isNew) View.VISIBLE else View.GONE
            // The same half-height pill radius as in FixedTabViewHolder, deferred to the next
            // layout pass if this view is not laid out yet.
            if (itemView.isLaidOut() && itemView.isLayoutRequested().not()) {
                cardView.radius = (cardView.height.toFloat()) / 2
            } else {
                itemView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        view.removeOnLayoutChangeListener(this)
                        cardView.radius = (cardView.height.toFloat()) / 2
                    }
                })
            }
        }
    }

    /**
     * Implemented by the parent fragment or activity that owns the progress mask; the lookup tries
     * the parent fragment first.
     */
    interface TabPreferenceHost {
        fun showProgressingMask(isVisible: Boolean)
        val isShowingProgressingMask: Boolean
    }

    companion object {
        /**
         * While dragged, a tab is drawn at 80% opacity and 115% scale; setDrag puts both back to
         * 1.0 when the drag ends.
         */
        private const val ON_DRAG_ALPHA = 0.8f
        private const val ON_DRAG_SCALE = 1.15f
        fun newInstance() = TabPreferenceSegmentFragment()

        // The retry button's click handler in the static form the merged phoenix click dispatcher calls.
        fun onRetryClick(fragment: TabPreferenceSegmentFragment, v: View) {
            // The button is disabled to block repeat taps during a reload; the failure branch of
            // the list observer turns it back on, and the mask is hidden when any result arrives.
            fragment.emptyView.setButtonEnabled(false)
            fragment.showProgressingMask(true)
            fragment.viewModel.reload()
        }
        private const val ARGS_ONBOARDING_STEP = "onboarding_step"
    }
}
