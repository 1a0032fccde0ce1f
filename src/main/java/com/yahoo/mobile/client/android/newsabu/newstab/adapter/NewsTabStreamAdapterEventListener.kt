/*
 * Turns stream adapter events into app actions. Article, video, breaking-news, embed, more-link
 * and shortcut clicks go through openUrl to the app's deep-link handler. Story and NTK clicks open
 * the mini browser when the content is not hosted. Shares go to ShareAppUtils, and bookmark
 * results show a toast. The fragment's context is looked up fresh on each event, so every action
 * is silently skipped once the fragment is collected or detached. Events not overridden here stay
 * no-ops from the base class.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.app.NewsApp
import com.yahoo.mobile.client.android.abu.common.share.ShareAppUtils
import com.yahoo.mobile.client.android.abu.curation.bookmark.model.BookmarkState
import com.yahoo.mobile.client.android.abu.curation.bookmark.utils.showBookmarkActionHandledToast
import com.yahoo.mobile.client.android.abuwebbrowser.MiniBrowserActivity
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.model.StreamAdapterItem
import java.lang.ref.WeakReference

open class NewsTabStreamAdapterEventListener(
    fragment: Fragment
) : SimpleStreamAdapterEventListener() {

    /**
     * A weak reference, so this listener does not keep the fragment from being garbage collected.
     */
    private val fragmentRef: WeakReference<Fragment> = WeakReference(fragment)
    private val context: Context?
        get() = fragmentRef.get()?.context

    override fun onVideoItemClicked(item: StreamAdapterItem.VideoItem) {
        openUrl(item.articleUrl)
    }

    override fun onEmbedBlockLinkClicked(url: String) {
        openUrl(url)
    }

    override fun onBreakingNewsClicked(item: StreamAdapterItem.BreakingNews.Item, index: Int) {
        openUrl(item.articleUrl)
    }

    override fun onTabNtkClicked(ntkItem: StreamAdapterItem.NtkItem, index: Int, expId: String?) {
        // Non-hosted items open in the mini browser directly. Hosted items take the same deep-link
        // path as other clicks.
        if (!ntkItem.isHosted) {
            context?.let {
                MiniBrowserActivity.launch(it, ntkItem.articleUrl, true)
            }
        } else {
            openUrl(ntkItem.articleUrl)
        }
    }

    override fun onStoryItemClicked(item: StreamAdapterItem.StoryItem) {
        if (!item.streamContent.isHosted) {
            context?.let {
                MiniBrowserActivity.launch(it, item.articleUrl, true)
            }
        } else {
            openUrl(item.articleUrl)
        }
    }

    override fun onStoryItemShareClicked(item: StreamAdapterItem.StoryItem) {
        shareUrl(item.articleTitle, item.articleUrl)
    }

    override fun onVideoItemShareClicked(item: StreamAdapterItem.VideoItem) {
        shareUrl(item.articleTitle, item.articleUrl)
    }

    override fun onMoreLinkClicked(url: String) {
        openUrl(url)
    }

    override fun onShortcutsItemClicked(widgetId: String?, itemIndex: Int, item: StreamAdapterItem.Shortcuts.Item) {
        openUrl(item.linkUrl)
    }

    override fun onBookmarkButtonClick(id: String, isUpdatedSuccess: Boolean, latestState: BookmarkState) {
        // The activity may be null here, and it is passed to the toast helper as is.
        val activity = fragmentRef.get()?.activity
        showBookmarkActionHandledToast(activity, latestState, isUpdatedSuccess)
    }

    private fun shareUrl(title: String?, url: String?) {
        // Nothing happens without both a context and a url. A null title is shared as an empty
        // string.
        context?.let { context ->
            url?.let {
                ShareAppUtils.shareArticle(it, title.orEmpty(), context)
            }
        }
    }

    /**
     * Needs only a live context. The deep-link handler decides how the url is opened.
     */
    private fun openUrl(url: String) {
        context?.let { context ->
            CommonModule.app.handleDeepLink(context, url)
        }
    }
}
