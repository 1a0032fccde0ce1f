/*
 * Builds and caches one Koin dependency container for the comments SDK. create() puts two modules
 * into it. The first binds the SDK managers, logger, analytics factory and ID generator, plus the
 * host's auth provider and login delegate taken from InitConfig. The second builds a Retrofit
 * builder over an OkHttp client and derives the SSO API from it. The OkHttp client is either the
 * one the host supplies or a new one, with TrustKit certificate pinning if requested.
 */
package com.yahoo.android.comments.internal.di

import android.content.Context
import android.util.Log
import com.datatheorem.android.trustkit.TrustKit
import com.datatheorem.android.trustkit.pinning.OkHttp3Helper
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.yahoo.android.comments.api.config.InitConfig
import com.yahoo.android.comments.api.enums.Environment
import com.yahoo.android.comments.R
import com.yahoo.android.comments.api.interfaces.AuthProvider
import com.yahoo.android.comments.api.interfaces.LoginDelegate
import com.yahoo.android.comments.internal.api.SSOApi
import com.yahoo.android.comments.internal.extension.isDebuggable
import com.yahoo.android.comments.internal.generator.RIDGenerator
import com.yahoo.android.comments.internal.manager.AlertManager
import com.yahoo.android.comments.internal.manager.AlertManagerImpl
import com.yahoo.android.comments.internal.manager.AuthManager
import com.yahoo.android.comments.internal.manager.AuthManagerImpl
import com.yahoo.android.comments.internal.manager.AuthStateManager
import com.yahoo.android.comments.internal.manager.AuthStateManagerImpl
import com.yahoo.android.comments.internal.manager.SSOManager
import com.yahoo.android.comments.internal.manager.SSOManagerImpl
import com.yahoo.android.comments.internal.manager.LandaZoManager
import com.yahoo.android.comments.internal.manager.LandaZoManagerImpl
import com.yahoo.android.comments.internal.service.ApiService
import com.yahoo.android.comments.internal.service.ApiServiceImpl
import com.yahoo.android.comments.internal.tracking.AnalyticsTrackerFactory
import com.yahoo.android.comments.internal.tracking.AnalyticsTrackerFactoryImpl
import com.yahoo.android.comments.internal.tracking.Logger
import com.yahoo.android.comments.internal.tracking.LoggerImpl
import com.yahoo.mobile.client.share.crashmanager.YCrashManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import landaZo.common.internal.exceptions.SPNoInternetConnectionException

internal object KoinApplicationProvider {

    private const val LOG_TAG = "KoinApplicationProvider"

    /**
     * Each single is created lazily on its first lookup and reused after that. Each get() is
     * resolved by type across both modules, because create() loads them into the same application,
     * so the order of declarations here does not matter.
     */
    private fun createCommentsSDKModule(initConfig: InitConfig, isDebuggable: Boolean) = module {
        single<AuthProvider> { initConfig.authProvider }
        single<LoginDelegate> { initConfig.loginDelegate }
        single<AlertManager> { AlertManagerImpl() }
        single<Logger> { LoggerImpl(isDebuggable) }
        single<AnalyticsTrackerFactory> { AnalyticsTrackerFactoryImpl(get(), get()) }
        single<LandaZoManager> { LandaZoManagerImpl(get(), get()) }
        single<SSOManager> { SSOManagerImpl(get(), get(), initConfig, get()) }
        // Any component that asks for a CoroutineDispatcher by type receives Dispatchers.IO.
        single<CoroutineDispatcher> { Dispatchers.IO }
        single<AuthStateManager> { AuthStateManagerImpl() }
        single<AuthManager> { AuthManagerImpl(get(), get(), get(), get(), get()) }
        single { RIDGenerator() }
    }

    private fun createNetworkModule(applicationContext: Context, initConfig: InitConfig) = module {

        // Read once while the module is built and captured by the definitions below, so every
        // client built here sees the same value.
        val isDebuggable = applicationContext.isDebuggable()

        // The OkHttp client is created only when the builder is first resolved, which for SSOApi
        // means its first lookup. Because the builder is a single, the client is built only once.
        single<Retrofit.Builder> {
            val okhttpClient = createOkHttpClient(initConfig, isDebuggable)

            Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .client(okhttpClient)
        }

        single<SSOApi> {

            // The first matching branch wins. For example, a CANARY environment with
            // verifyFinanceMigration() returning true still gets the staging URL, and only a
            // config matching neither branch falls through to the default URL.
            val baseUrl = when {
                initConfig.verifyFinanceMigration() || initConfig.environment() == Environment.STAGING ->
                    applicationContext.getString(R.string.comments_sso_gateway_staging_base_url)

                initConfig.environment() == Environment.CANARY -> applicationContext.getString(R.string.comments_sso_gateway_canary_base_url)

                else -> applicationContext.getString(R.string.comments_sso_gateway_base_url)
            }

            get<Retrofit.Builder>()
                .baseUrl(baseUrl)
                .build()
                .create(SSOApi::class.java)
        }

        single<ApiService> {
            ApiServiceImpl()
        }
    }

    /**
     * Returns the client that every Retrofit call in this container uses.
     */
    private fun createOkHttpClient(
        initConfig: InitConfig,
        isDebuggable: Boolean
    ): OkHttpClient {

        // Use the injected okHttpClient if available.
        initConfig.okHttpClient?.let {
            // A host-supplied client is returned unchanged, so enableSSLPinning has no effect when
            // one is provided.
            return it
        }

        val okBuilder = OkHttpClient.Builder()

        // Configure certificate pinning if the client opted-in.
        if (initConfig.enableSSLPinning) {
            // Any exception thrown while looking up TrustKit or applying its factory, trust
            // manager or interceptor lands in the catch below.
            try {
                val trustKitInstance = TrustKit.getInstance()
                Log.d(LOG_TAG, "Found an instance of TrustKit: $trustKitInstance")

                okBuilder.sslSocketFactory(
                    OkHttp3Helper.getSSLSocketFactory(),
                    OkHttp3Helper.getTrustManager()
                )

                okBuilder.addInterceptor(OkHttp3Helper.getPinningInterceptor())
            } catch (ex: Exception) {
                // Debuggable builds rethrow, so a pinning setup problem fails at once. Release
                // builds only log an SPNoInternetConnectionException and report any other
                // exception to the crash manager. Either way the builder still produces a client,
                // keeping whichever pinning steps had already been applied.
                when {
                    isDebuggable -> throw ex
                    ex is SPNoInternetConnectionException -> {
                        // do nothing, just log error message
                    }
                    else -> {
                        YCrashManager.logHandledException(ex)
                    }
                }

                Log.e(LOG_TAG, ex.message, ex)
            }
        }

        return okBuilder.build()
    }

    /**
     * Set only by create() and read back on later calls; reading it before the first create()
     * throws because it is lateinit.
     */
    internal lateinit var koinApplication: KoinApplication

    fun create(applicationContext: Context, initConfig: InitConfig): KoinApplication {
        // Once initialized, the existing container is returned and the context and config passed
        // to this call are ignored.
        if (::koinApplication.isInitialized) {
            return koinApplication
        }

        val commentsSDKModule = createCommentsSDKModule(
            initConfig,
            applicationContext.isDebuggable()
        )

        val networkModule = createNetworkModule(applicationContext, initConfig)

        // koinApplication builds a standalone container instead of starting a global one, so
        // components must be resolved through this instance.
        KoinApplicationProvider.koinApplication = koinApplication {
            androidContext(applicationContext)
            modules(listOf(commentsSDKModule, networkModule))
        }

        return koinApplication
    }
}
