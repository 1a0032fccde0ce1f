/*
 * Implements each listed NewsTabStreamAdapter.EventListener callback as a no-op returning Unit. A
 * subclass can then override only the events it handles.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.adapter

import com.yahoo.mobile.client.android.abu.curation.bookmark.model.BookmarkState
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.model.StreamAdapterItem

open class SimpleStreamAdapterEventListener : NewsTabStreamAdapter.EventListener {
    override fun onLoadMoreTriggered() = Unit

    override fun onBreakingNewsClicked(item: StreamAdapterItem.BreakingNews.Item, index: Int) = Unit

    override fun onTabNtkClicked(ntkItem: StreamAdapterItem.NtkItem, index: Int, expId: String?) = Unit

    override fun onTabNtkSwiped() = Unit

    /**
     * NewsTabStreamAdapterEventListener does not override this callback, the swipe callback or
     * load-more, so those stay no-ops there.
     */
    override fun onTabNtkSelected(ntkItem: StreamAdapterItem.NtkItem, index: Int, expId: String?, rid: String?) = Unit

    override fun onStoryItemClicked(item: StreamAdapterItem.StoryItem) = Unit

    override fun onVideoItemClicked(item: StreamAdapterItem.VideoItem) = Unit

    override fun onEmbedBlockLinkClicked(url: String) = Unit

    override fun onStoryItemShareClicked(item: StreamAdapterItem.StoryItem) = Unit

    override fun onVideoItemShareClicked(item: StreamAdapterItem.VideoItem) = Unit

    override fun onMoreLinkClicked(url: String) = Unit

    override fun onShortcutsItemClicked(widgetId: String?, itemIndex: Int, item: StreamAdapterItem.Shortcuts.Item) = Unit

    override fun onBookmarkButtonClick(id: String, isUpdatedSuccess: Boolean, latestState: BookmarkState) = Unit
}
