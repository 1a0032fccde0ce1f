/*
 * Dagger module that builds the remote data sources, plus one local analytics data source, each
 * from a single API service or from the shared-preferences provider. Every method is marked
 * @Singleton, so each data source is created once per component and the same instance is reused
 * wherever it is injected. That scope only works if the component that installs this module is
 * also @Singleton-scoped. The notifications entry is different from the rest: it builds nothing
 * and only exposes an implementation, which Dagger supplies, under its Remote contract type.
 */
package landaZo.core.data.remote.di

import landaZo.core.data.remote.datasource.NotificationsRemoteDataSourceImpl
import landaZo.core.data.source.notifications.NotificationsDataSourceContract
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import landaZo.core.data.api.service.AdService
import landaZo.core.data.api.service.AnalyticsService
import landaZo.core.data.api.service.AppealService
import landaZo.core.data.api.service.AuthorizationService
import landaZo.core.data.api.service.CommentService
import landaZo.core.data.api.service.ConfigService
import landaZo.core.data.api.service.ConversationService
import landaZo.core.data.api.service.ProfileService
import landaZo.core.data.local.AnalyticsLocalDataSource
import landaZo.core.data.remote.datasource.AbTestGroupsRemoteDataSource
import landaZo.core.data.remote.datasource.AdsRemoteDataSource
import landaZo.core.data.remote.datasource.AnalyticsRemoteDataSource
import landaZo.core.data.remote.datasource.AppealRemoteDataSource
import landaZo.core.data.remote.datasource.AuthorizationRemoteDataSource
import landaZo.core.data.remote.datasource.CommentRemoteDataSource
import landaZo.core.data.remote.datasource.ConfigRemoteDataSource
import landaZo.core.data.remote.datasource.ConversationRemoteDataSource
import landaZo.core.data.remote.datasource.ProfileRemoteDataSource
import landaZo.core.data.remote.datasource.UserRemoteDataSource
import landaZo.core.data.source.preferences.SharedPreferencesProvider

@Module
internal class CoreRemoteModule {

    /**
     * The A/B test groups source takes the ad service, the same service type the ads source uses
     * below, rather than a dedicated service.
     */
    @Singleton
    @Provides
    fun provideAbTestGroupRemoteDataSource(
        adService: AdService
    ): AbTestGroupsRemoteDataSource {
        return AbTestGroupsRemoteDataSource(adService)
    }

    /**
     * Dagger has to be able to build NotificationsRemoteDataSourceImpl on its own, because this
     * method only passes it through. Anything that injects NotificationsDataSourceContract.Remote
     * then receives that one implementation instance.
     */
    @Singleton
    @Provides
    fun provideNotificationsRemoteDataSource(
        notificationsRemoteDataSourceImpl: NotificationsRemoteDataSourceImpl
    ): NotificationsDataSourceContract.Remote = notificationsRemoteDataSourceImpl

    @Singleton
    @Provides
    fun provideAdsRemoteDataSource(
        adService: AdService
    ): AdsRemoteDataSource {
        return AdsRemoteDataSource(adService)
    }

    /**
     * This is a local source even though it sits in the remote module. It keeps its state through
     * the SharedPreferencesProvider and makes no service call.
     */
    @Singleton
    @Provides
    fun provideAnalyticsLocalDataSource(
        provider: SharedPreferencesProvider
    ): AnalyticsLocalDataSource {
        return AnalyticsLocalDataSource(provider)
    }

    @Singleton
    @Provides
    fun provideAnalyticsRemoteDataSource(
        analyticsService: AnalyticsService
    ): AnalyticsRemoteDataSource {
        return AnalyticsRemoteDataSource(analyticsService)
    }

    @Singleton
    @Provides
    fun provideAppealRemoteDataSource(
        appealService: AppealService
    ): AppealRemoteDataSource {
        return AppealRemoteDataSource(appealService)
    }

    /**
     * Both this source and the user source at the end of the module are built on
     * AuthorizationService.
     */
    @Singleton
    @Provides
    fun provideAuthorizationRemoteDataSource(
        authorizationService: AuthorizationService
    ): AuthorizationRemoteDataSource {
        return AuthorizationRemoteDataSource(authorizationService)
    }

    @Singleton
    @Provides
    fun provideCommentRemoteDataSource(
        commentService: CommentService
    ): CommentRemoteDataSource {
        return CommentRemoteDataSource(commentService)
    }

    @Singleton
    @Provides
    fun provideConfigRemoteDataSource(
        configService: ConfigService
    ): ConfigRemoteDataSource {
        return ConfigRemoteDataSource(configService)
    }

    @Singleton
    @Provides
    fun provideConversationRemoteDataSource(
        conversationService: ConversationService
    ): ConversationRemoteDataSource {
        return ConversationRemoteDataSource(conversationService)
    }

    @Singleton
    @Provides
    fun provideProfileRemoteDataSource(
        profileService: ProfileService
    ): ProfileRemoteDataSource {
        return ProfileRemoteDataSource(profileService)
    }

    /**
     * The user source gets AuthorizationService, not ProfileService, so user calls go through the
     * same service type as the authorization source.
     */
    @Singleton
    @Provides
    fun provideUserRemoteDataSource(
        authorizationService: AuthorizationService
    ): UserRemoteDataSource {
        return UserRemoteDataSource(authorizationService)
    }
}
