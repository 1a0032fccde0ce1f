/*
 * Wraps an inflated search-bar layout and exposes its EditText, clear icon, hint icon, voice
 * button and gradient through setters and getters. Most setters pass straight through to one child
 * view. A text watcher installed in init shows the clear icon only while the input has text and
 * showClear is set. Clicks on the clear icon empty the input and then notify the registered
 * Callbacks. By default, the voice button replays whatever click listener is on the input.
 */
package com.yahoo.mobile.client.android.abu.common.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import com.yahoo.mobile.client.android.abu.common.R

/**
 * SearchBar view.
 */
class SearchBarView : FrameLayout {
    /**
     * Each child lookup runs on first access, which is only safe after init has inflated the
     * layout into this view.
     */
    private val searchInput by lazy {
        findViewById<EditText>(R.id.searchInput)
    }
    private val clear by lazy {
        findViewById<ImageView>(R.id.clear)
    }
    private val hintIcon by lazy {
        findViewById<ImageView>(R.id.hintIcon)
    }
    private val voiceSearchButton by lazy {
        findViewById<ImageView>(R.id.voiceSearchButton)
    }
    private val searchButtonGradient by lazy {
        findViewById<View>(R.id.searchButtonGradient)
    }
    private val searchBarContainer by lazy {
        findViewById<View>(R.id.searchBarContainer)
    }
    /**
     * Stays null until setCallbasks is called; a clear click before then just empties the input.
     */
    private var callbacks: Callbacks? = null
    private var actionListener: SearchActionListener? = null
    private var showClear = true

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    private fun init() {
        // Inflation must come first because every lazy child lookup below depends on the inflated
        // hierarchy.
        View.inflate(context, R.layout.common_view_searchbar, this)
        searchInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (showClear) {
                    // Null text counts as length 0, so typing "a" shows the icon and deleting back
                    // to empty hides it again.
                    clear.visibility = if ((s?.length ?: 0) > 0) View.VISIBLE else View.INVISIBLE
                } else {
                    clear.visibility = View.INVISIBLE
                }
            }
        })
        // The clear and voice defaults set here are replaced by later calls that set their own
        // listeners on the same views.
        clear.setOnClickListener(this::clearInputOnClick)
        voiceSearchButton.setOnClickListener(this::clickSearchInputOnClick)
    }

    fun addTextChangedListener(watcher: TextWatcher) {
        searchInput.addTextChangedListener(watcher)
    }

    fun getHintText(): String {
        return searchInput.hint?.toString() ?: ""
    }

    fun getText(): String {
        return searchInput.text.toString()
    }

    fun getVoiceSearchButtonView(): View {
        return voiceSearchButton
    }

    /**
     * Nothing in this class sets showClear back to true, so afterward the text watcher keeps the
     * icon hidden.
     */
    fun hideClearIcon() {
        clear.visibility = View.INVISIBLE
        showClear = false
    }

    /**
     * Only hides the icon for now; showClear is untouched, so the next text change can show it
     * again.
     */
    fun highlightInput() {
        clear.visibility = View.INVISIBLE
    }

    fun requestSearchInputFocus() {
        searchInput.requestFocus()
    }

    fun setActionListener(listener: SearchActionListener) {
        actionListener = listener
    }

    fun setCallbasks(callbacks: Callbacks) {
        this.callbacks = callbacks
    }

    fun setCursorVisible(visible: Boolean) {
        searchInput.isCursorVisible = visible
    }

    fun setEditTextOnKeyListener(l: View.OnKeyListener) {
        searchInput.setOnKeyListener(l)
    }

    /**
     * Keeps the container and its inner EditText focusable in step.
     */
    override fun setFocusable(focusable: Boolean) {
        super.setFocusable(focusable)
        searchInput.isFocusable = focusable
    }

    fun setHintText(hintText: String) {
        searchInput.hint = hintText
    }

    fun setHintText(hintTextId: Int) {
        searchInput.setHint(hintTextId)
    }

    /**
     * Redirects the listener to the EditText instead of this FrameLayout, so it fires for taps on
     * the input and for voice-button taps routed through clickSearchInputOnClick.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        searchInput.setOnClickListener(l)
    }

    fun setOnInputFocusChangeListener(l: OnFocusChangeListener) {
        searchInput.onFocusChangeListener = l
    }

    /**
     * The EditText holds one key listener, so this and setEditTextOnKeyListener replace each
     * other.
     */
    override fun setOnKeyListener(l: OnKeyListener) {
        searchInput.setOnKeyListener(l)
    }

    fun setSearchbarBackground(background: Int) {
        searchBarContainer.setBackgroundResource(background)
    }

    /**
     * A null gradient uses GONE, so the gradient view takes no layout space.
     */
    fun setSearchbarGradient(gradient: Int?) {
        if (gradient != null) {
            searchButtonGradient.setBackgroundResource(gradient)
            searchButtonGradient.visibility = View.VISIBLE
        } else {
            searchButtonGradient.visibility = View.GONE
        }
    }

    fun setSelection(start: Int) {
        searchInput.setSelection(start)
    }

    fun setText(text: String?) {
        searchInput.setText(text)
    }

    fun setTextBackgroundIcon(icon: Drawable?) {
        if (icon == null) {
            hintIcon.visibility = View.GONE
        } else {
            hintIcon.setImageDrawable(icon)
            hintIcon.visibility = View.VISIBLE
        }
    }

    fun setTextBackgroundIconClickListener(l: View.OnClickListener?) {
        hintIcon.setOnClickListener(l)
    }

    fun setVoiceSearchButtonClickListener(l: View.OnClickListener) {
        voiceSearchButton.setOnClickListener(l)
    }

    /**
     * Any non-VISIBLE value also removes the gradient, and showing the button again does not
     * restore it; setSearchbarGradient must be called for that.
     */
    fun setVoiceSearchButtonVisibility(visibility: Int) {
        voiceSearchButton.visibility = visibility
        if (visibility != View.VISIBLE) {
            searchButtonGradient.visibility = View.GONE
        }
    }

    /**
     * Resource 0 removes the input's background; the clear icon here depends only on whether text
     * is present, not on showClear.
     */
    fun understateInput() {
        searchInput.setBackgroundResource(0)
        val empty = TextUtils.isEmpty(searchInput.text?.toString())
        clear.visibility = if (empty) View.INVISIBLE else View.VISIBLE
    }

    internal fun clearInputOnClick(view: View) {
        // Emptying the text fires the watcher, which hides the clear icon before the callback
        // runs.
        searchInput.setText(null)
        callbacks?.onClearButtonClick()
    }

    internal fun clickSearchInputOnClick(view: View) {
        // Invokes the listener installed through setOnClickListener, if any; without one, nothing
        // happens.
        searchInput.callOnClick()
    }

    interface Callbacks {
        fun onClearButtonClick()
    }

    interface SearchActionListener {
        fun onBackClicked()
    }
}
