/*
 * A bookmark toggle drawn as an image view whose selected state shows whether the item with the
 * given id is saved. Construction sets the selector drawable, a default tint and the click
 * handler. setup then stores the id and type and binds a BookmarkUiHelper, whose listener sets
 * selection on the main thread. When the user is logged in, a click deletes or adds the bookmark
 * through BookmarkRepository, depending on the current selection. It then reports the outcome to
 * the EventListener and rereads the local state to set selection. setup must run before a click,
 * because handleSaveClick reads bookmarkId.
 */
package com.yahoo.mobile.client.android.abu.curation.bookmark.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.annotation.AttrRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.yahoo.mobile.client.android.abu.common.account.AccountHelper
import com.yahoo.mobile.client.android.abu.curation.R
import com.yahoo.mobile.client.android.abu.curation.bookmark.BookmarkUiHelper
import com.yahoo.mobile.client.android.abu.curation.bookmark.model.BookmarkState
import com.yahoo.mobile.client.android.abu.curation.bookmark.repository.BookmarkRepository
import com.yahoo.mobile.client.android.abu.curation.bookmark.utils.BookmarkType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BookmarkButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Always refers to this view itself, because initView assigns it.
     */
    private lateinit var saveButton: ImageView

    // the following fields should be set before bindView()
    private lateinit var bookmarkId: String
    /**
     * When null, a click on an unsaved item never adds it: the add branch falls back to false.
     */
    private var bookmarkType: BookmarkType? = null
    private var listener: EventListener? = null

    private var bookmarkUiHelper: BookmarkUiHelper? = null

    init {
        initView()
    }

    private fun initView() {
        val saveResDrawable =
            AppCompatResources.getDrawable(context, R.drawable.curation_ic_card_save_selector)
        setImageDrawable(saveResDrawable)
        // The tint is read after the superclass constructor has applied the XML attributes, so a
        // tint set in layout XML is kept and only a missing one gets the default selector.
        if (imageTintList == null) {
            val colorResId =
                ResourcesCompat.getColorStateList(resources, R.color.curation_card_save_color_selector, null)
            ImageViewCompat.setImageTintList(this, colorResId)
        }
        saveButton = this
        scaleType = ImageView.ScaleType.FIT_CENTER
        setOnClickListener { handleSaveClick() }
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        // refresh the selected state from the locally stored bookmark state
        if (::bookmarkId.isInitialized) {
            MainScope().launch {
                saveButton.isSelected = BookmarkRepository.getLocalState(bookmarkId) == BookmarkState.STATE_SAVED
            }

        }
    }

    /**
     * This is resolved again on every read. It prefers the view tree's lifecycle owner, then the
     * context if that is a LifecycleOwner, and otherwise GlobalScope, which is tied to no
     * lifecycle.
     */
    private val scope: CoroutineScope
        get() {
            val activityContext = context as? LifecycleOwner
            val fragment = this@BookmarkButton.findViewTreeLifecycleOwner()
            return fragment?.lifecycleScope ?: activityContext?.lifecycleScope ?: GlobalScope
        }

    fun setEventListener(listener: EventListener?) {
        this@BookmarkButton.listener = listener
    }

    /**
     * binding view with card data
     */
    fun setup(
        id: String,
        bookmarkType: BookmarkType?
    ) {
        // Binding the same id again returns early, so the helper is not recreated and a different
        // bookmarkType passed with that id is ignored.
        if (::bookmarkId.isInitialized && bookmarkId == id) {
            return
        }

        bookmarkId = id
        this.bookmarkType = bookmarkType


        val eventListener = object : BookmarkUiHelper.Listener{
            override fun updateBookmarkState(bookmarkState: BookmarkState) {
                // view update posted to main scope
                MainScope().launch {
                    saveButton.isSelected = bookmarkState == BookmarkState.STATE_SAVED
                }
            }
        }
        // Each new id replaces any earlier helper with a fresh one bound to this view.
        bookmarkUiHelper = BookmarkUiHelper(bookmarkId, eventListener).apply {
            bindView(saveButton)
        }
    }

    private fun handleSaveClick() {
        // if not login, just login and skip to do anything else
        if (!AccountHelper.getInstance().isUserLoggedIn) {
            AccountHelper.getInstance().requestLogIn()
            return
        }
        scope.launch {
            // current bookmark state, for Event listener use
            val currState =
                if (saveButton.isSelected) BookmarkState.STATE_SAVED else BookmarkState.STATE_UNSAVED
            // Toggle bookmark state
            var isUpdatedSuccess: Boolean = false
            // targetState starts equal to currState, so a failure reports the unchanged state. For
            // example, if a selected button's delete returns false, the listener gets false and
            // STATE_SAVED.
            var targetState: BookmarkState = currState
            when (targetState) {
                BookmarkState.STATE_SAVED -> {
                    isUpdatedSuccess = BookmarkRepository.deleteBookmarkItem(bookmarkId)
                    if (isUpdatedSuccess) {
                        targetState = BookmarkState.STATE_UNSAVED
                    }
                }

                BookmarkState.STATE_UNSAVED -> {
                    isUpdatedSuccess = bookmarkType?.let {
                        BookmarkRepository.addBookmarkItem(bookmarkId, it)
                    } ?: false
                    if (isUpdatedSuccess) {
                        targetState = BookmarkState.STATE_SAVED
                    }
                }

                else -> {
                    // Do nothing.
                }
            }
            // This runs on whichever dispatcher the chosen scope uses, before the view is
            // refreshed.
            listener?.onBookmarkButtonClick(bookmarkId, isUpdatedSuccess, targetState)
            withContext(Dispatchers.Main) {
                // Selection is reread from the local store rather than taken from targetState, so
                // the view matches what the repository holds even after a failed update.
                val getCurrState = BookmarkRepository.getLocalState(bookmarkId)
                saveButton.isSelected = getCurrState == BookmarkState.STATE_SAVED
            }

        }
    }

    companion object {
        /** The button's click (also the entry point of ClickActionDispatcher). */
        @JvmStatic
        fun handleSaveClick(button: BookmarkButton, @Suppress("UNUSED_PARAMETER") view: View) {
            // The view argument is ignored; the click is always handled for the given button.
            button.handleSaveClick()
        }
    }

    /**
     * This is notified once per logged-in click with the result of the add or delete.
     */
    interface EventListener {
        /**
         * Trigger while clicking bookmarkButton
         *
         * @param id id of the item for saving or unsaving action
         * @param isUpdatedSuccess action state that contain success or fail
         * @param latestState bookmark state after the action
         */
        fun onBookmarkButtonClick(
            id: String,
            isUpdatedSuccess: Boolean,
            latestState: BookmarkState
        )
    }
}
