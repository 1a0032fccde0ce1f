/*
 * Dagger module that tells the graph how to build the cache layer's local data sources. Every
 * provider except the comment one is scoped @Singleton, so a component with that scope hands out
 * one shared instance of each. The preference-backed sources (user, ads, A/B test group, config)
 * all receive the same injected SharedPreferencesProvider. The SDK-state and authorization sources
 * are built with no dependencies.
 */
package landaZo.core.data.cache.di

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import landaZo.core.data.cache.datasource.AbTestGroupLocalDataSource
import landaZo.core.data.cache.datasource.AdsLocalDataSource
import landaZo.core.data.cache.datasource.AuthorizationLocalDataSource
import landaZo.core.data.cache.datasource.ConfigLocalDataSource
import landaZo.core.data.cache.datasource.SdkStateDataSource
import landaZo.core.data.cache.datasource.UserLocalDataSource
import landaZo.core.data.cache.service.CommentLocalDataSource
import landaZo.core.data.source.preferences.SharedPreferencesProvider
import landaZo.core.domain.usecase.GetUserIdUseCase

@Module
internal class LocalModule {

    /**
     * Unscoped, so each injection point gets a new CommentLocalDataSource and any state it keeps
     * is not shared between consumers.
     */
    @Provides
    fun provideCommentLocalDataSource(getUserIdUseCase: GetUserIdUseCase)
        : CommentLocalDataSource = CommentLocalDataSource(getUserIdUseCase)

    @Provides
    @Singleton
    fun provideSdkStateLocalDataSource(): SdkStateDataSource = SdkStateDataSource()

    @Provides
    @Singleton
    fun provideUserLocalDataSource(sharedPreferencesProvider: SharedPreferencesProvider): UserLocalDataSource =
        UserLocalDataSource(sharedPreferencesProvider)

    @Provides
    @Singleton
    fun provideAdsLocalDataSource(sharedPreferencesProvider: SharedPreferencesProvider): AdsLocalDataSource =
        AdsLocalDataSource(sharedPreferencesProvider)

    @Provides
    @Singleton
    fun provideAuthLocalDataSource(): AuthorizationLocalDataSource = AuthorizationLocalDataSource()

    @Provides
    @Singleton
    fun provideAbTestGroupLocalDataSource(sharedPreferencesProvider: SharedPreferencesProvider): AbTestGroupLocalDataSource =
        AbTestGroupLocalDataSource(sharedPreferencesProvider)

    @Provides
    @Singleton
    fun provideConfigLocalDataSource(sharedPreferencesProvider: SharedPreferencesProvider): ConfigLocalDataSource =
        ConfigLocalDataSource(sharedPreferencesProvider)
}
