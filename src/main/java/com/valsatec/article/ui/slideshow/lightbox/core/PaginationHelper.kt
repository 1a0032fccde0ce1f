package com.valsatec.article.ui.slideshow.lightbox.core

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import com.valsatec.article.ui.fragment.ArticleViewModel
import com.valsatec.article.ui.fragment.ArticleViewModelFactory
import com.valsatec.article.ui.interfaces.IArticleContentProvider
import com.valsatec.article.ui.slideshow.lightbox.core.interfaces.IPaginationHelperListener
import com.valsatec.article.ui.slideshow.utils.PaginationHelperCallType
import com.valsatec.article.ui.utils.ActivityUtils
import com.valsatec.article.ui.viewmodel.SlideshowImages
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

class PaginationHelper(
    context: Context,
    private val intentArgBundle: Bundle?,
    articleContentProvider: WeakReference<IArticleContentProvider>,
    private val slideShowItems: List<SlideshowImages.SlideshowItem>,
    private val paginationHelperListener: IPaginationHelperListener
) {

    /** Lightbox's [Activity], or null when the context does not resolve to an [AppCompatActivity]. */
    private val activity = ActivityUtils.getActivityContext(context) as? AppCompatActivity

    /** This is used to get the list/data from initial call and to paginate them when lightbox is panned or scrolled. */
    private val viewModel by lazy {
        val owner = activity ?: AppCompatActivity()
        val factory = ArticleViewModelFactory(
            owner.application,
            articleContentProvider
        )
        ViewModelProvider(owner, factory).get(ArticleViewModel::class.java)
    }

    /**
     * Factor by which the page size of 25 is multiplied.
     * Once the index is at least 12.5 past the first 25 images, the factor is index / 25 + 1;
     * past 25 but short of that it is index / 25; otherwise it is 1.
     */
    private fun fetchFactor(currentDisplayIndex: Int): Int {

        return if (currentDisplayIndex > 25) {
            val quotient = currentDisplayIndex / 25
            // For example, index 40 gives 40 - 25 = 15 ≥ 12.5, so the factor is 40 / 25 + 1 = 2.
            val remainder = currentDisplayIndex - 25 >= 0.5 * 25

            if (remainder) {
                quotient + 1
            } else {
                quotient
            }
        } else {
            1
        }
    }

    /**
     * Fetches the article and reports its image to the listener.
     */
    internal fun fetchImageDetail(articleUuid: String) {
        // The fetch runs in the activity's lifecycle scope. With no AppCompatActivity, nothing is
        // fetched and the listener is never called.
        activity?.lifecycleScope?.launch {
            // An article without an image produces no callback.
            viewModel.getArticleByUUID(articleUuid).articleContent?.image?.let {
                paginationHelperListener.onImageDetailFetched(it)
            }
        }
    }

    /**
     * This method is used to either paginate the list (to fetch 25 or more images) in-order to smoothly pan/scroll lightbox
     * or to set initial data list.
     */
    internal fun fetchSlideItems(articleUuid: String, callType: PaginationHelperCallType) {
        activity?.lifecycleScope?.launch(Dispatchers.Main) {
            // A pagination call resumes after the items already loaded, taken from the bundle's
            // list size; an initial call starts at 0.
            val offSet = if (callType == PaginationHelperCallType.PAGINATION_CALL) {
                intentArgBundle?.getInt("current_pagination_list_size").let { it ?: 0 }
            } else {
                0
            }
            val prevPageSize = intentArgBundle?.getInt("current_pagination_list_size").let { it ?: 0 }
            val currentDisplayIndex = intentArgBundle?.getInt("current_slide_item_index").let { it ?: 0 }
            // Any index below 20 gets a single page of 25. Otherwise fetchFactor scales it: index
            // 40 gives 2 × 25 = 50.
            val pageSize = if (currentDisplayIndex < 20 && prevPageSize == 0 || currentDisplayIndex < 20) {
                25
            } else {
                fetchFactor(currentDisplayIndex) * 25
            }
            withContext(Dispatchers.IO) {
            }
            // A failing fetch is caught here, and the listener is not called.
            runCatching {
                viewModel.getSlideShowItems(
                    articleUuid,
                    offSet,
                    pageSize
                )
            }.onSuccess {
                val totalImageCount = it?.totalCount ?: 0
                // A null result or list produces no callback. The size passed is this page's
                // count, while totalImageCount is the overall total.
                it?.slideshowItems?.toMutableList()?.let {
                    paginationHelperListener.onDataFetched(callType, totalImageCount, it.size, it)
                }
            }.onFailure {

            }
        }
    }
}
