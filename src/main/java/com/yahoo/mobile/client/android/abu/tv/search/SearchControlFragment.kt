/*
 * Runs a search screen made of a search bar, a hint list and a child container that switches
 * between a default page and a result page. Edits, key presses and hint taps from the views go
 * into the activity-scoped SearchControlViewModel. Its state and keyword LiveData come back
 * through the companion handlers, which update the bar and hint list and call transferPage to swap
 * child fragments. Hint rows come from SearchHintViewModel's hint list. onViewCreated has to set
 * up the lateinit views before it registers the observers, because the handlers read those views,
 * and only then may it start a deep link search or reset to default.
 */
package com.yahoo.mobile.client.android.abu.tv.search

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yahoo.mobile.client.android.abu.common.utils.setupCommonToolbar
import com.yahoo.mobile.client.android.abu.common.view.SearchBarView
import com.yahoo.mobile.client.android.abu.tv.R
import com.yahoo.mobile.client.android.abu.tv.search.SearchActivity.SearchType
import com.yahoo.mobile.client.android.abu.tv.search.SearchControlViewModel.State
import com.yahoo.mobile.client.android.abu.tv.search.searchhint.HintViewHolder
import com.yahoo.mobile.client.android.abu.tv.search.searchhint.SearchHintData
import com.yahoo.mobile.client.android.abu.tv.search.searchhint.SearchHintRecyclerAdapter
import com.yahoo.mobile.client.android.abu.tv.search.searchhint.SearchHintViewModel
import com.yahoo.mobile.client.android.abu.tv.search.searchresult.SearchResultFragment

class SearchControlFragment :
    Fragment(),
    SearchResultFragment.SearchResultFragmentHost {

    /**
     * Scoped to the host activity, so the instance is shared with anything else in that activity
     * that asks for the same class and outlives this fragment's view. Being lazy, it is first
     * resolved on first use, which must come after the fragment is attached.
     */
    private val controlViewModel: SearchControlViewModel by lazy {
        obtainControlViewModel(this)
    }

    private val hintViewModel: SearchHintViewModel by lazy { obtainHintViewModel(this) }

    private lateinit var searchBarView: SearchBarView
    private var searchDefaultFragment: SearchDefaultFragment? = null

    private lateinit var searchHintView: RecyclerView
    private lateinit var searchHintAdapter: SearchHintRecyclerAdapter

    private lateinit var searchType: SearchType

    /**
     * Added in onViewCreated and removed the first time the window gains focus, so the input is
     * focused only once per view. onDestroyView removes it too, in case focus never arrived.
     */
    private val windowFocusChangeListener = object : ViewTreeObserver.OnWindowFocusChangeListener {
        override fun onWindowFocusChanged(hasFocus: Boolean) {
            if (hasFocus) {
                // focus the search input once, then stop listening
                searchBarView.requestSearchInputFocus()
                activity?.window?.decorView?.viewTreeObserver
                    ?.removeOnWindowFocusChangeListener(this)
            }
        }
    }

    /**
     * Reacts only to gaining focus. Losing focus, for example through closeSoftInput, does nothing
     * here, so a later refocus shows the keyboard again.
     */
    private val searchBarFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
        if (hasFocus) {
            showSoftInput()
            searchBarView.understateInput()
        }
    }

    /**
     * Copy puts the hint into the keyword without searching. Tapping the row starts a search with
     * it straight away.
     */
    private val hintViewListener = object : HintViewHolder.Listener {
        override fun onCopyClick(hint: String) {
            controlViewModel.updateKeyword(hint)
        }

        override fun onItemClick(hint: String) {
            controlViewModel.startSearch(hint)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.tv_fragment_search_control, container, false)

        // Pads the root by the top system inset so the content sits below the status bar. The
        // insets are returned unconsumed so child views still get them.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            view.setPadding(0, insets.systemWindowInsetTop, 0, 0)
            insets
        }

        // Asks for a fresh insets dispatch so the listener above runs. This needs a non-null
        // container.
        ViewCompat.requestApplyInsets(container!!)

        return view
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the toolbar's up button is handled here. It goes through the back dispatcher, so it
        // behaves the same as a system back press.
        if (item.itemId != android.R.id.home) {
            return super.onOptionsItemSelected(item)
        }

        requireActivity().onBackPressedDispatcher.onBackPressed()
        return true
    }

    override fun onRestartSearch() {
        // While the fragment is being removed or is detached, the views should not be touched, so
        // the reset is skipped.
        if (!isRemoving && !isDetached) {
            resetKeywordAndFocus()
        }
    }

    override fun onResume() {
        super.onResume()
        // Logs the hint screen again when returning to a visible hint list. The first appearance
        // is logged in onViewStateChanged.
        if (searchHintView.visibility == View.VISIBLE) {
            logScreen(searchType, State.HINT)
        }
    }

    override fun onDestroyView() {
        activity?.window?.decorView?.viewTreeObserver
            ?.removeOnWindowFocusChangeListener(windowFocusChangeListener)
        super.onDestroyView()
    }

    override fun onSearchResultDetach() {
        // reset state when search result detached
        if (!isRemoving && !isDetached) {
            resetKeywordAndFocus()
        }
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)

        // Falls back to NEWS when no type argument was stored.
        searchType = arguments?.getString(KEY_TYPE)?.let { it.toSearchType() } ?: SearchType.NEWS

        initSearchHintView(rootView)
        initToolBar(rootView)
        initSearchBar(rootView)
        initControlViewModelObserver()
        initHintViewModelObserver()

        // start a search from the deeplink input if one was passed, else reset to default
        if (!isDeeplinkHandled()) {
            controlViewModel.resetToDefaultIfNeed()
        }

        // request search input focus once the window gains focus
        activity?.window?.decorView?.viewTreeObserver
            ?.addOnWindowFocusChangeListener(windowFocusChangeListener)
    }

    /**
     * Hides the keyboard for whichever view has focus in the activity, then drops focus from the
     * search bar.
     */
    private fun closeSoftInput() {
        val activity = activity
        if (activity != null) {
            val inputMethodManager = activity
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val currentFoucsView = activity.currentFocus
            if (currentFoucsView != null) {
                inputMethodManager.hideSoftInputFromWindow(
                    currentFoucsView.windowToken, 0
                )
            }
        }
        searchBarView.clearFocus()
    }

    @StringRes
    private fun getSearchHint(): Int {
        return if (searchType == SearchType.VIDEO) {
            R.string.tv_video_search_hint
        } else {
            R.string.tv_news_search_hint
        }
    }

    private fun initControlViewModelObserver() {
        // Bound to viewLifecycleOwner, so the observers are removed when the view is destroyed and
        // are not doubled when the view is recreated.
        controlViewModel.state.observe(
            viewLifecycleOwner,
            Observer { state -> onViewStateChanged(this, state) }
        )

        controlViewModel.keyword.observe(
            viewLifecycleOwner,
            Observer { keyword -> onKeywordChanged(this, keyword) }
        )
    }

    private fun initHintViewModelObserver() {
        hintViewModel.hintList.observe(
            viewLifecycleOwner,
            Observer { hintList -> onHintListChanged(this, hintList) }
        )
    }

    private fun initSearchBar(view: View) {
        searchBarView = view.findViewById(R.id.search_bar)

        searchBarView.setOnInputFocusChangeListener(searchBarFocusChangeListener)
        searchBarView.setHintText(getSearchHint())
        searchBarView.setEditTextOnKeyListener { _, keyCode, event ->
            controlViewModel.onEditTextKey(keyCode, event!!)
        }

        searchBarView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every edit is reported to the view model. onKeywordChanged compares the text
                // before writing it back, which keeps this watcher from looping.
                controlViewModel.onEditTextChanged(s)
            }
        })

        searchBarView.setCallbasks(object : SearchBarView.Callbacks {
            override fun onClearButtonClick() {
                // do nothing
            }
        })
    }

    private fun initSearchHintView(rootView: View) {
        searchHintView = rootView.findViewById(R.id.search_hint_view)
        // With no item animator, hint list updates redraw without row animations.
        searchHintView.itemAnimator = null
        searchHintView.layoutManager = LinearLayoutManager(
            searchHintView.context, LinearLayoutManager.VERTICAL, false
        )
        searchHintAdapter = SearchHintRecyclerAdapter(hintViewListener)
        searchHintView.adapter = searchHintAdapter
        // Stays hidden until a HINT state arrives with a non-empty keyword.
        searchHintView.visibility = View.GONE
    }

    private fun initToolBar(rootView: View) {
        val toolBar = rootView.findViewById<Toolbar>(R.id.toolbar)
        // use mobile common toolbar style
        activity?.setupCommonToolbar(toolBar, true, false)

        // use dark status bar icons
        activity?.let {
            // Light status bar appearance gives dark icons, which stay readable on the white
            // toolbar set below.
            WindowInsetsControllerCompat(it.window, it.window.decorView)
                .isAppearanceLightStatusBars = true
        }
        toolBar.setBackgroundColor(
            ContextCompat.getColor(requireContext(), R.color.common_base_white)
        )
        // tint the navigation icon with the primary icon color
        toolBar.navigationIcon?.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(requireContext(), R.color.common_icon_primary_color),
            PorterDuff.Mode.SRC_ATOP
        )
    }

    /**
     * Reports whether an input argument exists, and if so starts a search with it.
     */
    private fun isDeeplinkHandled(): Boolean {
        val input = arguments?.getString(KEY_INPUT, null)
        if (input != null) {
            controlViewModel.startSearch(input)
        }
        return input != null
    }

    private fun resetKeywordAndFocus() {
        // The bar text is cleared through the view model's keyword, which onKeywordChanged then
        // writes into the bar.
        controlViewModel.updateKeyword("")
        searchBarView.requestSearchInputFocus()
    }

    private fun showSoftInput() {
        val focusView = activity?.currentFocus
        var success = false
        if (focusView != null) {
            val inputMethodManager = requireContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // SHOW_IMPLICIT needs a focused view. The log shows whether the request was accepted
            // or there was no focused view at all.
            success = inputMethodManager.showSoftInput(focusView, InputMethodManager.SHOW_IMPLICIT)
        }
        Log.d(TAG, "showSoftInput success=$success focusView=$focusView")
    }

    /**
     * Maps a state to a child page. ENTRY reuses the cached default fragment. RESULT reuses the
     * fragment tagged "RESULT", or creates one, and passes it the keyword. A null keyword or any
     * other state leaves the container unchanged.
     */
    private fun transferPage(state: State, keyword: String?) {
        var fragment: Fragment? = null
        when (state) {
            State.ENTRY -> {
                fragment = searchDefaultFragment ?: SearchDefaultFragment()
                    .also {
                        searchDefaultFragment = it
                    }
            }
            State.RESULT -> {
                if (keyword != null) {
                    val resultFragment = childFragmentManager
                        .findFragmentByTag(state.name) as? SearchResultFragment
                        ?: SearchResultFragment.newInstance(keyword, searchType)

                    resultFragment.inputNewKeyword(keyword)
                    fragment = resultFragment
                }
            }
            else -> {}
        }

        // add fragment to back stack if possible
        fragment?.let {
            val fragmentManager = childFragmentManager
            val containerViewId = R.id.search_container

            // The first fragment is committed right away and without a back stack entry, so later
            // checks by id see it. Example: ENTRY shows first. RESULT then has no tag yet, so it
            // replaces ENTRY with back stack entry "RESULT". Going back to ENTRY finds its tag but
            // no "ENTRY" entry, so the whole stack is popped. A repeated RESULT finds both its tag
            // and its entry, so the stack pops to that entry and keeps it.
            if (fragmentManager.findFragmentById(containerViewId) == null) {
                // add fragment for first time when no fragment in current container
                fragmentManager.beginTransaction()
                    .replace(containerViewId, it, state.name)
                    .commitNowAllowingStateLoss()
            } else if (fragmentManager.findFragmentByTag(state.name) == null) {
                // save dynamic page if fragment not found for current state.
                fragmentManager.beginTransaction()
                    .replace(containerViewId, it, state.name)
                    .addToBackStack(state.name)
                    .commit()
            } else if ((0 until fragmentManager.backStackEntryCount).none { index ->
                    fragmentManager.getBackStackEntryAt(index).name == state.name
                }
            ) {
                // the first fragment has no back stack entry, so pop everything to return to it
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            } else {
                // ui state changed back to a saved view state.
                fragmentManager.popBackStack(state.name, 0)
            }
        }
    }

    companion object {
        const val TAG = "SearchControlFragment"

        private const val KEY_INPUT = "key_input"
        private const val KEY_TYPE = "key_type"

        /**
         * The input may be null. In that case isDeeplinkHandled finds no input and the screen
         * resets to default.
         */
        fun newInstance(input: String?, searchType: SearchType): SearchControlFragment {
            return SearchControlFragment().apply {
                arguments = bundleOf(KEY_INPUT to input, KEY_TYPE to searchType.name)
            }
        }

        /**
         * The companion helpers take the fragment as a parameter, so every view and view model
         * access goes through that instance.
         */
        private fun obtainControlViewModel(searchControlFragment: SearchControlFragment) =
            searchControlFragment.requireActivity()
                .let { ViewModelProvider(it).get(SearchControlViewModel::class.java) }

        private fun obtainHintViewModel(searchControlFragment: SearchControlFragment) =
            searchControlFragment.requireActivity()
                .let { ViewModelProvider(it).get(SearchHintViewModel::class.java) }

        private fun onKeywordChanged(
            fragment: SearchControlFragment,
            keyword: String?
        ) {
            // Writing only when the text differs avoids resetting the caret and refiring the text
            // watcher. The caret is placed at the end, or at 0 for a null keyword.
            if (fragment.searchBarView.getText() != keyword) {
                fragment.searchBarView.setText(keyword)
                fragment.searchBarView.setSelection(keyword?.length ?: 0)
            }
            fragment.searchBarView.understateInput()
        }

        private fun onViewStateChanged(fragment: SearchControlFragment, state: State?) {
            Log.d(TAG, "initViewModelObserver state $state")

            // The keyword is read when the state changes, so the page and the hints use whatever
            // keyword the view model holds at that moment.
            val currentKeyword = fragment.controlViewModel.keyword.value

            when (state) {
                State.ENTRY -> {
                    fragment.searchHintView.visibility = View.GONE
                    fragment.transferPage(State.ENTRY, currentKeyword)
                }
                State.HINT -> {
                    val originalVisibility = fragment.searchHintView.visibility
                    // A null or empty keyword hides the hint list, and any other keyword shows it.
                    val targetVisibility = if (TextUtils.isEmpty(
                        currentKeyword
                    )
                    ) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }

                    // Logs only on the GONE to VISIBLE change, so further HINT states while hints
                    // are showing do not log again.
                    if (originalVisibility == View.GONE &&
                        targetVisibility == View.VISIBLE
                    ) {
                        logScreen(fragment.searchType, state!!)
                    }
                    fragment.searchHintView.visibility = targetVisibility
                    // The hint list is refreshed on every HINT state, including when the keyword
                    // is empty and the list is hidden.
                    fragment.hintViewModel.updateHintList(currentKeyword)
                }
                State.RESULT -> {
                    // hide the soft input before showing the results
                    fragment.closeSoftInput()
                    // The input is highlighted while results show. onKeywordChanged and
                    // searchBarFocusChangeListener switch it back to understated.
                    fragment.searchBarView.highlightInput()

                    fragment.searchHintView.visibility = View.GONE
                    fragment.transferPage(State.RESULT, currentKeyword)
                }
                else -> {}
            }
        }

        private fun onHintListChanged(
            fragment: SearchControlFragment,
            hintList: List<SearchHintData>?
        ) {
            // The list, which may be null, goes to the adapter as it is.
            fragment.searchHintAdapter.submitList(hintList)
        }
    }
}
