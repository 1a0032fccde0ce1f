/*
 * Builds the HTTP stack: two OkHttpClients with the same timeouts and interceptor chain, except
 * that one also has a LimitInterceptor at the front. Each client backs its own Retrofit instance,
 * and both Retrofits share one base URL read from a string resource and one Gson converter. The
 * @Named qualifiers keep the two client/Retrofit pairs apart, so an injection site has to name the
 * pair it wants. The module takes a Context in its constructor, so it has to be created by hand
 * when the component is built. It includes CoreServiceModule, so those services can be built from
 * these Retrofit instances.
 */
package landaZo.core.data.remote.di

import android.content.Context
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import landaZo.core.R
import landaZo.core.data.api.di.CoreServiceModule
import landaZo.core.data.api.interceptor.AuthenticationInterceptor
import landaZo.core.data.api.interceptor.CrashSystemBreadcrumbInterceptor
import landaZo.core.data.api.interceptor.ErrorHandlingInterceptor
import landaZo.core.data.api.interceptor.HeaderInterceptor
import landaZo.core.data.api.interceptor.LimitInterceptor
import landaZo.core.data.api.interceptor.MockInterceptor
import landaZo.core.data.remote.GlobalNetworkErrorHandler
import landaZo.core.data.remote.NetworkErrorHandler
import landaZo.core.data.source.preferences.SharedPreferencesProvider

@Module(includes = [CoreServiceModule::class])
internal class NetworkModule(private val context: Context) {

    /**
     * The interceptor wraps whichever NetworkErrorHandler the graph provides, which in this module
     * is the GlobalNetworkErrorHandler created below.
     */
    @Singleton
    @Provides
    fun provideErrorHandlingInterceptor(errorHandler: NetworkErrorHandler): ErrorHandlingInterceptor =
            ErrorHandlingInterceptor(errorHandler)

    /**
     * One Gson-backed converter instance is shared by both Retrofit builders.
     */
    @Singleton
    @Provides
    fun provideGsonConverterFactory(): GsonConverterFactory = GsonConverterFactory.create(Gson())

    @Singleton
    @Provides
    @Named("HttpClient")
    fun provideHttpClient(
            loggingInterceptor: HttpLoggingInterceptor,
            errorHandlingInterceptor: ErrorHandlingInterceptor,
            headerInterceptor: HeaderInterceptor,
            authenticationInterceptor: AuthenticationInterceptor,
            mockInterceptor: MockInterceptor
    ): OkHttpClient {
        // Application interceptors run in the order they are added on the way out and in reverse
        // on the way back. Requests therefore get headers first, then authentication, and
        // responses reach the breadcrumb interceptor before error handling. Each client creates
        // its own CrashSystemBreadcrumbInterceptor.
        val httpClientBuilder = OkHttpClient
            .Builder()
            .connectTimeout(DEFAULT_TIMEOUT_SEC, TimeUnit.SECONDS)
            .writeTimeout(DEFAULT_TIMEOUT_SEC, TimeUnit.SECONDS)
            .readTimeout(DEFAULT_TIMEOUT_SEC, TimeUnit.SECONDS)
            .addInterceptor(headerInterceptor)
            .addInterceptor(authenticationInterceptor)
            .addInterceptor(errorHandlingInterceptor)
            .addInterceptor(CrashSystemBreadcrumbInterceptor())

        return httpClientBuilder.build()
    }

    @Singleton
    @Provides
    @Named("HttpClientCheckSdkAvailable")
    fun provideLimitHttpClient(
            loggingInterceptor: HttpLoggingInterceptor,
            headerInterceptor: HeaderInterceptor,
            errorHandlingInterceptor: ErrorHandlingInterceptor,
            authenticationInterceptor: AuthenticationInterceptor,
            mockInterceptor: MockInterceptor,
            limitInterceptor: LimitInterceptor
    ): OkHttpClient {
        // The limit interceptor is added first, so it sees every request before headers or
        // authentication are applied and sees every response last. Apart from that, this chain
        // matches the default client.
        val httpClientBuilder = OkHttpClient
            .Builder()
            .connectTimeout(DEFAULT_TIMEOUT_SEC, TimeUnit.SECONDS)
            .writeTimeout(DEFAULT_TIMEOUT_SEC, TimeUnit.SECONDS)
            .readTimeout(DEFAULT_TIMEOUT_SEC, TimeUnit.SECONDS)
            .addInterceptor(limitInterceptor)
            .addInterceptor(headerInterceptor)
            .addInterceptor(authenticationInterceptor)
            .addInterceptor(errorHandlingInterceptor)
            .addInterceptor(CrashSystemBreadcrumbInterceptor())

        return httpClientBuilder.build()
    }

    @Singleton
    @Provides
    fun provideLoggingInterceptor(): HttpLoggingInterceptor {
        val interceptor = HttpLoggingInterceptor()
        // At Level.NONE this interceptor logs nothing.
        interceptor.level = HttpLoggingInterceptor.Level.NONE
        return interceptor
    }

    /**
     * The mock interceptor receives the Context that was passed to this module's constructor.
     */
    @Singleton
    @Provides
    fun provideMockInterceptor(): MockInterceptor = MockInterceptor(context)

    @Singleton
    @Provides
    fun provideNetworkErrorHandler(): NetworkErrorHandler = GlobalNetworkErrorHandler()

    /**
     * The base URL is read from resources when this singleton is first built. Retrofit throws
     * IllegalArgumentException if the URL does not end with a slash.
     */
    @Singleton
    @Provides
    @Named("Retrofit")
    fun provideRetrofit(
            @Named("HttpClient") okHttpClient: OkHttpClient,
            gsonConverterFactory: GsonConverterFactory, sharedPreferencesProvider: SharedPreferencesProvider
    ): Retrofit = Retrofit.Builder().baseUrl(context.getString(R.string.landazo_core_api_base_url))
        .addConverterFactory(gsonConverterFactory)
        .client(okHttpClient)
        .build()

    /**
     * The base URL and converter are the same as the default Retrofit; only the client differs.
     * Services built from this instance therefore go through the limit interceptor.
     */
    @Singleton
    @Provides
    @Named("RetrofitCheckSdkAvailable")
    fun provideRetrofitWithLimit(
            @Named("HttpClientCheckSdkAvailable") okHttpClient: OkHttpClient,
            gsonConverterFactory: GsonConverterFactory, sharedPreferencesProvider: SharedPreferencesProvider
    ): Retrofit = Retrofit.Builder().baseUrl(context.getString(R.string.landazo_core_api_base_url))
        .addConverterFactory(gsonConverterFactory)
        .client(okHttpClient)
        .build()

    companion object {
        // The 30 seconds apply separately to connecting, writing and reading, so a slow call can
        // take longer than 30 seconds in total.
        private const val DEFAULT_TIMEOUT_SEC: Long = 30
    }
}
