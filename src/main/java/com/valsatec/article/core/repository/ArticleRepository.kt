/*
 * Singleton repository that serves articles, related stories and slideshow pages, reading from
 * in-memory caches where it can and otherwise from the remote source. init must run first: it
 * builds the caches and the remote client and stores the base URL and app id, and getSlidesPage
 * throws if those lateinit fields are still unset. Every article lookup converts the raw response
 * and writes each returned item back into the article cache, and each non-empty slide list into
 * the slide cache. A missing result becomes an error Article instead of an exception. The prefetch
 * methods run the same lookups on a separate scope and discard the results, so their only effect
 * is filling the caches.
 */
package com.valsatec.article.core.repository

import android.content.Context
import android.util.Log
import com.valsatec.article.core.datamodel.ArticleResponse
import com.valsatec.article.core.datamodel.NCPItem
import com.valsatec.article.core.datasource.cache.ArticleCache
import com.valsatec.article.core.datasource.cache.SlideItemsCache
import com.valsatec.article.core.datasource.remote.ArticleRemote
import com.valsatec.article.core.utils.ArticleDataConverter
import com.valsatec.article.core.utils.LocaleManager
import com.valsatec.article.core.utils.ResolutionUtils
import com.valsatec.article.core.utils.UserAgentUtils
import com.valsatec.article.ui.config.NCPRequestConfig
import com.valsatec.article.ui.config.NetworkConfig
import com.valsatec.article.ui.interfaces.ICookieProvider
import com.valsatec.article.ui.interfaces.events.listeners.IArticleEventListener
import com.valsatec.article.ui.viewmodel.Article
import com.valsatec.article.ui.viewmodel.ArticleContent
import com.valsatec.article.ui.viewmodel.SlideshowImages
import com.yahoo.mobile.client.share.crashmanager.YCrashManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

object ArticleRepository {

    internal var articleRemote: ArticleRemote? = null
    internal var articleCache: ArticleCache? = null
    private var slideItemsCache: SlideItemsCache? = null
    private lateinit var articleBaseUrl: String
    private lateinit var articleCaasId: String
    internal var dispatcher: CoroutineDispatcher = Dispatchers.IO
    private const val TAG = "ArticleRepository"

    /**
     * Error code used when no usable article response could be obtained.
     */
    private const val ERROR_UNKNOWN_RESPONSE = 700

    /**
     * Each call creates new caches and a new remote client, so calling it again drops everything
     * cached before.
     */
    fun init(appContext: Context,
                      networkConfig: NetworkConfig,
                      cookieProvider: ICookieProvider? = null,
                      articleEventListener: IArticleEventListener? = null
    ) {
        articleCache = ArticleCache()
        slideItemsCache = SlideItemsCache()
        articleRemote = ArticleRemote(appContext,
            networkConfig.articleRequestConfig,
            networkConfig.okHttpClient,
            Dispatchers.IO,
            localeManager = LocaleManager(appContext),
            cookieProvider = cookieProvider,
            resolutionsMap = ResolutionUtils.generateResolutionsList(appContext),
            userAgentString = UserAgentUtils.createUserAgentString(appContext),
            articleEventListener = articleEventListener
        )
        articleBaseUrl = networkConfig.articleRequestConfig.baseUrl
        // A null app id is stored as an empty string and later passed unchanged into the slide
        // request config.
        articleCaasId = networkConfig.articleRequestConfig.caasAppId ?: ""
    }

    /**
     * Cached entries were fetched under the old config, so they are purged before the remote
     * switches to the new one.
     */
    internal fun updateArticleRequestConfig(articleRequestConfig: NCPRequestConfig) {
        purgeCache()
        articleRemote?.updateArticleRequestConfig(articleRequestConfig)
    }

    internal fun purgeCache() {
        articleCache?.purge()
        slideItemsCache?.purge()
    }

    /**
     * Each action runs as its own async child inside one launch on a new Job plus IO scope.
     * awaitAll waits for all of them, and a failure in one child cancels its siblings through the
     * shared parent.
     */
    private fun fetchArticlesAsync(actions: List<suspend () -> Unit>) {
        val job = Job()
        val coroutineScope = ArticleRepositoryScope(job + Dispatchers.IO)
        coroutineScope.launch {
            val deferredJobs = actions.map {
                Log.d(TAG, "Launching coroutine: ${it.javaClass.name}")
                async { it() }
            }
            deferredJobs.awaitAll()
        }.invokeOnCompletion { cause ->
            Log.d(TAG, "Coroutine job completed. Cause = ${cause?.toString()}")
            // A plain Job stays active after its children finish, so it is cancelled here once the
            // launched coroutine completes, whatever the cause.
            job.cancel()
        }
    }

    suspend fun fetchArticlesByUUID(uuids: List<String>): List<Article> =
        getArticlesByUUID(uuids)

    suspend fun forceFetchArticlesByUUID(uuids: List<String>): List<Article> =
        forceGetArticlesByUUID(uuids)

    fun prefetchArticlesByUUID(uuids: List<String>) {
        // Goes through getArticlesByUUID, so only uncached ids hit the network and the returned
        // list is discarded.
        fetchArticlesAsync(listOf { ::getArticlesByUUID.invoke(uuids) })
    }

    /**
     * URLs are fetched one after another, each checking the cache separately, and the output keeps
     * the input order.
     */
    suspend fun fetchArticlesByUrl(urls: List<String>): List<Article> =
        urls.map { getArticleByUrl(it) }

    suspend fun forceFetchArticlesByUrl(urls: List<String>): List<Article> =
        urls.map { forceGetArticleByUrl(it) }

    fun prefetchArticlesByUrl(urls: List<String>) {
        fetchArticlesAsync(listOf { ::fetchArticlesByUrl.invoke(urls) })
    }

    /**
     * Skips the cache read but still writes the result back. A null remote or null response yields
     * an error Article with code 700.
     */
    suspend fun forceGetArticleByUrl(url: String): Article {
        Log.d("Repository", "forceGetArticleByUrl")
        val articleResponse = try {
            articleRemote?.getArticleByUrl(url) as ArticleResponse?
                ?: ArticleResponse(errorCode = ERROR_UNKNOWN_RESPONSE)
        } catch (e: ClassCastException) {
            // This should never happen
            YCrashManager.logHandledException(e)
            ArticleResponse(errorCode = ERROR_UNKNOWN_RESPONSE)
        }
        // Only the first content item is used. It is cached under the URL, while its slides are
        // cached under the item's own content id.
        val article = articleResponse.articleContentList.firstOrNull()?.let {
            articleCache?.cacheArticleByUrl(url, it)
            it.content.slides.slideItems.takeIf { it.isNotEmpty() }?.apply {
                slideItemsCache?.cacheSlideItemsByUuid(it.content.id,
                    it.content.slides.totalCount,
                    it.content.slides.slideItems)
            }
            Article(ArticleDataConverter.convertToArticleContent(it))
        }

        // Used only when the response held no content, so the caller gets the response's requested
        // id, error code and message.
        return article ?: Article(requestedId = articleResponse.requestedId,
            errorCode = articleResponse.errorCode, errorMessage = articleResponse.errorMessage)
    }

    /**
     * A cache hit is wrapped in a one-item response so it follows the same conversion path, and it
     * is written back to the cache again.
     */
    suspend fun getArticleByUrl(url: String): Article {
        val cachedArticle = articleCache?.getArticleByUrl(url)
        Log.d("Repository", "getArticleByUrl")
        val articleResponse = cachedArticle?.let {
            ArticleResponse(articleContentList = listOf(it))
        } ?: (try {
            articleRemote?.getArticleByUrl(url) as ArticleResponse?
                ?: ArticleResponse(errorCode = ERROR_UNKNOWN_RESPONSE)
        } catch (e: ClassCastException) {
            // This should never happen
            YCrashManager.logHandledException(e)
            ArticleResponse(errorCode = ERROR_UNKNOWN_RESPONSE)
        })
        val article = articleResponse.articleContentList.firstOrNull()?.let {
            articleCache?.cacheArticleByUrl(url, it)
            it.content.slides.slideItems.takeIf { it.isNotEmpty() }?.apply {
                slideItemsCache?.cacheSlideItemsByUuid(it.content.id,
                    it.content.slides.totalCount,
                    it.content.slides.slideItems)
            }
            Article(ArticleDataConverter.convertToArticleContent(it))
        }

        return article ?: Article(requestedId = articleResponse.requestedId,
            errorCode = articleResponse.errorCode, errorMessage = articleResponse.errorMessage)
    }

    /**
     * An empty id list makes no remote call. The empty response then falls through to the single
     * error Article at the end.
     */
    suspend fun forceGetArticlesByUUID(uuids: List<String>): List<Article> {
        Log.d("Repository", "forceGetArticlesByUUID")

        val articleResponse = if (uuids.isNotEmpty()) {
            try {
                articleRemote?.getArticlesByUUID(uuids) as ArticleResponse?
                    ?: ArticleResponse(errorCode = ERROR_UNKNOWN_RESPONSE)
            } catch (e: ClassCastException) {
                // This should never happen
                YCrashManager.logHandledException(e)
                ArticleResponse(errorCode = ERROR_UNKNOWN_RESPONSE)
            }
        } else {
            ArticleResponse(articleContentList = listOf())
        }

        articleResponse.articleContentList.forEach {
            articleCache?.cacheArticle(it)
            it.content.slides.slideItems.takeIf { it.isNotEmpty() }?.apply {
                slideItemsCache?.cacheSlideItemsByUuid(it.content.id,
                    it.content.slides.totalCount,
                    it.content.slides.slideItems)
            }
        }

        val articles = articleResponse.articleContentList
            .map { Article(ArticleDataConverter.convertToArticleContent(it)) }
        // Each error entry becomes an error Article placed after the successful ones, with code 0
        // and message "N/A" when those are absent. For example, 2 contents plus 1 error gives 3
        // results.
        val errorState = articleResponse.errors
            .map {
                Article(requestedId = articleResponse.requestedId,
                    errorCode = it.extensions?.internalCode ?: 0, errorMessage = it.message ?: "N/A")
            }

        val result = articles.plus(errorState)

        // The single fallback error Article is returned only when there are neither contents nor
        // error entries.
        if (result.isNotEmpty()) {
            return result
        }
        return listOf(Article(requestedId = articleResponse.requestedId,
            errorCode = articleResponse.errorCode, errorMessage = articleResponse.errorMessage))
    }

    /**
     * Only ids missing from the cache are requested. For example, with [a, b, c] and only a
     * cached, the remote gets [b, c] and the result lists b, c, then a, so the output order can
     * differ from the input order.
     */
    suspend fun getArticlesByUUID(uuids: List<String>): List<Article> {
        val cachedArticles = articleCache?.getArticles(uuids) ?: listOf()
        val cachedArticlesUuids = cachedArticles.map{ it.id }.toSet()

        val articlesToRequest = uuids.filter { it !in cachedArticlesUuids }

        Log.d("Repository", "getArticlesByUUID")

        val articleResponse = if (articlesToRequest.isNotEmpty()) {
            try {
                val response = articleRemote?.getArticlesByUUID(articlesToRequest) as ArticleResponse?
                    ?: ArticleResponse(errorCode = ERROR_UNKNOWN_RESPONSE)
                // If the remote returns null, the code-700 response still gets the cached articles
                // appended. The ClassCastException path below returns the 700 response without
                // them.
                if (cachedArticles.isNotEmpty()) {
                    // Append the cached articles after the fetched ones
                    response.copy(articleContentList =
                        response.articleContentList + cachedArticles)
                } else {
                    response
                }
            } catch (e: ClassCastException) {
                // This should never happen
                YCrashManager.logHandledException(e)
                ArticleResponse(errorCode = ERROR_UNKNOWN_RESPONSE)
            }
        } else {
            // Nothing to request means no remote call, and the response is built from cache hits
            // alone.
            ArticleResponse(articleContentList = cachedArticles)
        }

        articleResponse.articleContentList.forEach {
            articleCache?.cacheArticle(it)
            it.content.slides.slideItems.takeIf { it.isNotEmpty() }?.apply {
                slideItemsCache?.cacheSlideItemsByUuid(it.content.id,
                    it.content.slides.totalCount,
                    it.content.slides.slideItems)
            }
        }

        val articles = articleResponse.articleContentList
            .map { Article(ArticleDataConverter.convertToArticleContent(it)) }
        val errorState = articleResponse.errors
            .map {
                Article(requestedId = articleResponse.requestedId,
                    errorCode = it.extensions?.internalCode ?: 0,
                    errorMessage = it.message ?: "N/A")
            }

        val result = articles.plus(errorState)

        if (result.isNotEmpty()) {
            return result
        }
        return listOf(Article(requestedId = articleResponse.requestedId,
            errorCode = articleResponse.errorCode, errorMessage = articleResponse.errorMessage))
    }

    /**
     * Drops any item whose id equals the source uuid and converts the rest. A null remote or
     * stream gives an empty list, and nothing here is cached.
     */
    suspend fun getRelatedStoriesContent(
        type: String?,
        uuid: String,
        listId: String?,
        ncpRequestConfig: NCPRequestConfig? = null
    ): List<ArticleContent> {
        return articleRemote?.getRecirculationContent(type, uuid, listId, ncpRequestConfig)
            ?.stream
            ?.filterNot { it.content.id == uuid }
            ?.map {
                ArticleDataConverter.convertToArticleContent(it) } ?: listOf()
    }

    suspend fun getSlidesPage(
        uuid: String, start: Int,
        count: Int
    ): SlideshowImages? {
        // Built on every call from the base URL and app id saved by init, using the fixed
        // media/slides/v1 query.
        val config =
            NCPRequestConfig.Builder()
                .baseUrl(articleBaseUrl)
                .caasAppId(articleCaasId)
                .nameSpace("media")
                .queryId("slides")
                .queryVersion("v1")
                .build()
        // A cache miss reads as total 0 and an empty list, which forces the remote branch.
        val (cachedTotalCount, cachedList) =
            slideItemsCache?.getSlideItemsByUuid(uuid) ?: Pair(0, listOf<NCPItem.Content.Slides.SlideItem>())
        // With 10 of 30 slides cached, start 5 is served from cache (5 < 10), start 10 goes
        // remote, and start 30 uses the cache (30 >= 30). A cache hit returns the whole cached
        // list, whatever start and count are.
        val response = if (cachedList.isNotEmpty() && (start < cachedList.size || start >= cachedTotalCount)) {
            val slides = NCPItem.Content.Slides(slideItems = cachedList, totalCount = cachedTotalCount)
            val content = NCPItem.Content(slides = slides)
            ArticleResponse(
                articleContentList =
            listOf(NCPItem(id = uuid, content = content)))
        } else {
            try {
                articleRemote?.getArticleSlides(uuid, start, count, config) as ArticleResponse?
                    ?: ArticleResponse(errorCode = ERROR_UNKNOWN_RESPONSE)
            } catch (e: ClassCastException) {
                // This should never happen
                YCrashManager.logHandledException(e)
                ArticleResponse(errorCode = ERROR_UNKNOWN_RESPONSE)
            }
        }

        // On both branches, the first item's slide list and total are written back to the slide
        // cache under the requested uuid.
        val article= response.articleContentList.firstOrNull()?.let {
            val content = ArticleDataConverter.convertToArticleContent(it)
            slideItemsCache?.cacheSlideItemsByUuid(uuid,
                it.content.slides.totalCount,
                it.content.slides.slideItems)
            Article(content)
        }

        // Null when the response had no content or the converted content carries no slideshow
        // images.
        return article?.articleContent?.slideshowImages
    }

}
