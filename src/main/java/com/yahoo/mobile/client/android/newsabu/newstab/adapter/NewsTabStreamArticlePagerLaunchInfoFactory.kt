/*
 * Builds the launch info that opens the article pager when a news tab stream row is clicked. For
 * NTK and stream card clicks, the pager list is the tab NTK items followed by the stream's own
 * rows, each passed through toValidNewsArticlePagerSupportedDataSeq. The launch info also holds
 * the clicked index in that joined list and the index range the NTK items cover. Breaking news
 * clicks instead hand the first breaking news cluster to createNewsArticlePagerLaunchInfo. Each
 * method returns null when the clicked row or its source row can't be found.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.adapter

import com.yahoo.mobile.client.android.abu.common.article.BreakingNewsLoaderRegistryKey
import com.yahoo.mobile.client.android.abu.common.article.NewsArticlePagerLaunchInfo
import com.yahoo.mobile.client.android.abu.common.article.NewsArticlePagerLoaderRegistryKey
import com.yahoo.mobile.client.android.abu.common.article.NewsArticlePagerSupportedData
import com.yahoo.mobile.client.android.abu.common.article.createNewsArticlePagerLaunchInfo
import com.yahoo.mobile.client.android.abu.common.article.toValidNewsArticlePagerSupportedDataSeq
import com.yahoo.mobile.client.android.abu.common.article.toValidNewsArticleUUIDs
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.model.StreamAdapterItem

class NewsTabStreamArticlePagerLaunchInfoFactory {
    fun getPagerLaunchInfoForNtkItemClicked(
        clicked: StreamAdapterItem.NtkItem,
        streamList: List<StreamAdapterItem>,
        loaderRegistryKey: NewsArticlePagerLoaderRegistryKey
    ): NewsArticlePagerLaunchInfo? {
        // With no TabNtk row there is nothing to page through, so the click opens no pager.
        val tabNtk = streamList.getTabNtk() ?: return null
        val tabNtkValidList = tabNtk.items?.toValidNewsArticlePagerSupportedDataSeq()?.toList()
            ?: return null
        // indexOf relies on NtkItem's data class equality. The NTK items come first in the pager
        // list, so this index is already the pager position.
        val clickedPosition = tabNtkValidList.indexOf(clicked)
        if (clickedPosition == -1) {
            return null
        }
        val streamValidList = streamList.toValidNewsArticlePagerSupportedDataSeq()

        // Example: 3 valid NTK items and 5 valid stream rows give 8 UUIDs, and clicking the second
        // NTK item gives position 1 and NTK range 0..2. requireNotNull throws if any kept row has
        // a null articleUUID.
        return NewsArticlePagerLaunchInfo(
            (tabNtkValidList + streamValidList).map { requireNotNull(it.articleUUID) },
            clickedPosition,
            clicked.isVideo,
            loaderRegistryKey,
            tabNtkValidList.indices
        )
    }

    fun getPagerLaunchInfoForNewsStreamCardClicked(
        clicked: NewsArticlePagerSupportedData,
        streamList: List<StreamAdapterItem>,
        loaderRegistryKey: NewsArticlePagerLoaderRegistryKey
    ): NewsArticlePagerLaunchInfo? {

        // A missing TabNtk row is not an error here; the NTK list is just empty and the stream
        // rows start at index 0.
        val tabNtkValidList = streamList.getTabNtk()
            ?.items
            ?.toValidNewsArticlePagerSupportedDataSeq()
            ?.toList()
            ?: emptyList()
        val streamValidList = streamList
            .toValidNewsArticlePagerSupportedDataSeq()
        // A clicked row that the filter drops is not found and yields no pager. Example: with 3
        // NTK items, a match at stream index 4 becomes pager position 7.
        val clickedPosition = streamValidList.indexOf(clicked)
        if (clickedPosition == -1) {
            return null
        }

        // The tab NTK items come first, so the stream position is offset by their count
        return NewsArticlePagerLaunchInfo(
            (tabNtkValidList + streamValidList).map { requireNotNull(it.articleUUID) },
            tabNtkValidList.size + clickedPosition,
            clicked is StreamAdapterItem.VideoItem,
            loaderRegistryKey,
            if (tabNtkValidList.isEmpty()) IntRange.EMPTY else tabNtkValidList.indices
        )
    }

    fun getPagerLaunchInfoForBreakingNewsClicked(
        clicked: StreamAdapterItem.BreakingNews.Item,
        streamList: List<StreamAdapterItem>,
        loaderRegistryKey: BreakingNewsLoaderRegistryKey
    ): NewsArticlePagerLaunchInfo? {

        val breakingNewsCluster = streamList.getBreakingNews()
        // Only the first BreakingNews row is used, and with none the click opens no pager.
        val breakingNewsClusterUuids = breakingNewsCluster?.items ?: return null

        return createNewsArticlePagerLaunchInfo(
            clicked,
            breakingNewsClusterUuids,
            loaderRegistryKey
        )
    }

    companion object {
        fun List<StreamAdapterItem>.getTabNtk(): StreamAdapterItem.TabNtk? {
            val tabNtk: StreamAdapterItem.TabNtk? = filterIsInstance<StreamAdapterItem.TabNtk>().firstOrNull()

            return tabNtk
        }

        fun List<StreamAdapterItem>.getBreakingNews(): StreamAdapterItem.BreakingNews? {
            return filterIsInstance<StreamAdapterItem.BreakingNews>().firstOrNull()
        }

        /**
         * Lists the UUIDs in the same NTK-first order as the launch info, but through
         * toValidNewsArticleUUIDs instead of the pager data filter.
         */
        fun createPagerSupportedUUIDs(streamList: List<StreamAdapterItem>): List<String> {
            val tabNtkValidList = streamList.getTabNtk()
                ?.items
                ?.toValidNewsArticleUUIDs()
                ?.toList()
                ?: emptyList()
            val streamValidList = streamList.toValidNewsArticleUUIDs()
            return tabNtkValidList + streamValidList
        }
    }
}
