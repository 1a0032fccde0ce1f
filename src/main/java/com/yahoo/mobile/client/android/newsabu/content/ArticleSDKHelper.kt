/*
 * Configures and starts the article SDK, and launches article web pages through it. On first use
 * the object reads the API base URL from resources, builds an HTTP client for it, and creates one
 * engagement bar helper that both the action listener and the screen config share. The init method
 * then passes the fixed request settings, that client, the user agent, a cookie provider and the
 * listener to ArticleController. After that, launchArticleActivityByURL opens URLs using one
 * shared screen config.
 */
package com.yahoo.mobile.client.android.newsabu.content

import android.app.Application
import android.content.Context

import com.valsatec.article.ArticleController
import com.valsatec.article.ui.config.NCPRequestConfig
import com.valsatec.article.ui.config.NetworkConfig
import com.valsatec.article.ui.mweb.ArticleMwebInViewArticle
import com.valsatec.article.ui.mweb.ArticleMwebScreenConfig
import com.yahoo.canvass.stream.external.api.CanvassParams
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.comments.CanvassManager
import com.yahoo.mobile.client.android.abu.common.network.JsonHttpClientFactory
import com.yahoo.mobile.client.android.abu.common.account.AccountHelper
import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.android.newsabu.content.engagementbar.EngagementBarHelper
import com.yahoo.mobile.client.android.newsabu.notification.ACookiesGetterImpl
import com.valsatec.article.ui.interfaces.ICookieProvider

import java.net.HttpCookie

import okhttp3.OkHttpClient

object ArticleSDKHelper {
    private val ncpBaseUrl = CommonModule.application.getString(R.string.article_api_base_url).ensureEndsWith("/")
    /**
     * This must stay below ncpBaseUrl because initNCP reads that property, and initializers run
     * top to bottom.
     */
    private val httpClient = initNCP()
    val intentProvider: ArticleIntentProvider
    private val engagementBarHelper: EngagementBarHelper
    private val articleMWebActionListener: ArticleMWebActionListener

    /**
     * This block runs after the property initializers above, so the helper and listener exist
     * before any method of the object is called.
     */
    init {
        val region = CommonModule.app.region.name.lowercase()
        intentProvider = ArticleIntentProvider(region)
        engagementBarHelper = EngagementBarHelper()
        articleMWebActionListener = ArticleMWebActionListener(engagementBarHelper)
    }

    // Makes the request override the remote configuration
    private fun NCPRequestConfig.Builder.disableRubix(): NCPRequestConfig.Builder {
        return this.apply {
            overrideConfig(true)
        }
    }

    private fun String.ensureEndsWith(suffix: String): String {
        return if (this.endsWith(suffix)) {
            this
        } else {
            this + suffix
        }
    }

    private fun getArticleNcpRequestConfig(): NCPRequestConfig {
        return NCPRequestConfig.Builder().apply {
            baseUrl(ncpBaseUrl)
            nameSpace("abu")
            region("TW")
            lang("zh-Hant-TW")
            site("news")
            queryId("deeplink-app")
            queryVersion("v1")
            caasAppId("YOUR_CAAS_APP_ID")
            caasAppName("news")
            additionalRequestParams(hashMapOf("caasFeatures" to "darkmode,enableArticle2,ncp,enableNativeVideo"))
        }
            .disableRubix()
            .build()
    }

    /**
     * initHttpClient is called before client is read; if client is still null, requireNotNull
     * throws and the object fails to initialize.
     */
    private fun initNCP(): OkHttpClient {
        val httpClient = JsonHttpClientFactory.createClient(ncpBaseUrl)
        httpClient.initHttpClient()
        return requireNotNull(httpClient.client)
    }

    /**
     * This is built once on first access and then reused, while createArticleMwebScreenConfig
     * builds a new config on every call.
     */
    val articleMwebScreenConfig by lazy {
        createArticleMwebScreenConfig()
    }

    /** The mweb screen config (also the entry point of TransactionMethodSupplier's other kind). */
    @JvmStatic
    fun createArticleMwebScreenConfig(): ArticleMwebScreenConfig =
        ArticleMwebScreenConfig(engagementBarHelper.getArticleMwebEngagementBarItems())

    /**
     * Returns null when the article has no uuid, so no comment stream params can be made for it.
     */
    internal fun ArticleMwebInViewArticle.createCanvassParams(): CanvassParams? {
        val uuid = this.uuid ?: return null
        return CanvassManager.createStreamPageParams(uuid, this.url, "yahoo_content")
    }

    fun init(application: Application) {
        ArticleController.init(
            application,
            NetworkConfig.Builder()
                .articleRequestConfig(getArticleNcpRequestConfig())
                .okHttpClient(httpClient)
                .build(),
            CommonModule.app.defaultUserAgent,
            object : ICookieProvider {
                // A null result from getACookies counts as empty. A signed-in user gets the
                // account cookies followed by the A cookies; when no one is signed in, getACookies
                // gets a null guid and only its cookies are returned.
                override suspend fun getCookies(): List<HttpCookie> {
                    val account = AccountHelper.getInstance().account
                    val aCookies = ACookiesGetterImpl(application).getACookies(account?.guid)
                    return if (account != null) {
                        account.cookies + aCookies.orEmpty()
                    } else {
                        aCookies.orEmpty()
                    }
                }

                // Returns null when no account is signed in.
                override fun getCurrentAccountGUID(): String? {
                    val account = AccountHelper.getInstance().account
                    return account?.guid
                }
            },
            articleMWebActionListener = articleMWebActionListener
        )
    }

    /**
     * Uses the lazily built shared screen config.
     */
    fun launchArticleActivityByURL(context: Context, url: String) {
        ArticleController.launchUrlInArticleMwebActivity(context, url, articleMwebScreenConfig)
    }
}
