/*
 * Dagger module that builds the core repositories and a few helper services from injected data
 * sources, with every provider scoped @Singleton. Each provider only forwards its parameters into
 * a constructor, so all setup lives in the constructed classes. Because of the singleton scope, a
 * dependency requested by several providers, such as ConfigValidationTimeHandler or
 * AuthorizationRepository, is one shared instance within the component.
 */
package landaZo.core.data.repository.di

import landaZo.core.data.repository.NotificationsRepositoryImpl
import landaZo.core.domain.repository.NotificationsRepository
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
import landaZo.core.data.remote.di.CoreRemoteModule
import landaZo.core.data.repository.AbTestGroupRepository
import landaZo.core.data.repository.AdsRepository
import landaZo.core.data.repository.AnalyticsRepository
import landaZo.core.data.repository.AppealRepository
import landaZo.core.data.repository.AuthorizationRepository
import landaZo.core.data.repository.CommentRepository
import landaZo.core.data.repository.ConfigRepository
import landaZo.core.data.repository.ConfigValidationTimeHandler
import landaZo.core.data.repository.ConversationRepository
import landaZo.core.data.repository.ProfileRepository
import landaZo.core.data.repository.SdkStateRepository
import landaZo.core.data.repository.UserRepository
import landaZo.core.data.source.preferences.SharedPreferencesProvider
import landaZo.core.utils.CommentLabelsService
import landaZo.core.utils.CommentStyleParser
import landaZo.core.utils.CommentStyleService

/**
 * Including CoreRemoteModule adds its bindings to any component that installs this module.
 */
@Module(includes = [CoreRemoteModule::class])
internal class CoreRepositoryModule {

    /**
     * Both local source parameters have the unqualified type CommentLocalDataSource, so Dagger
     * resolves them from the same binding.
     */
    @Provides
    @Singleton
    fun provideCommentRepository(
        commentRemoteDataSource: CommentRemoteDataSource,
        commentLocalDataSource: CommentLocalDataSource,
        commentThreadLocalDataSource: CommentLocalDataSource,
        sharedPreferencesProvider: SharedPreferencesProvider
    ): CommentRepository =
        CommentRepository(commentRemoteDataSource, commentLocalDataSource, commentThreadLocalDataSource, sharedPreferencesProvider)

    @Provides
    @Singleton
    fun provideNotificationsRepository(
        notificationsRepositoryImpl: NotificationsRepositoryImpl
    ): NotificationsRepository = notificationsRepositoryImpl

    /**
     * Consumers must inject CommentStyleParser; this provider exposes CommentStyleService only
     * under that interface type.
     */
    @Provides
    @Singleton
    fun provideVotingService(): CommentStyleParser = CommentStyleService()

    /**
     * The return type is inferred as CommentLabelsService.
     */
    @Provides
    @Singleton
    fun provideCommentLabelsService() = CommentLabelsService()

    /**
     * One ConfigValidationTimeHandler is shared by the config and ads repositories, so any state
     * it holds is common to both.
     */
    @Provides
    @Singleton
    fun provideValidationTimeHandler() = ConfigValidationTimeHandler()

    /**
     * The return type is inferred as ConfigRepository, and the arguments are passed by name to its
     * constructor.
     */
    @Provides
    @Singleton
    fun provideConfigRepository(
        localDataSource: ConfigLocalDataSource,
        remoteDataSource: ConfigRemoteDataSource,
        configValidationTimeHandler: ConfigValidationTimeHandler
    ) = ConfigRepository(
        localDataSource = localDataSource,
        remoteDataSource = remoteDataSource,
        configValidationTimeHandler = configValidationTimeHandler
    )

    /**
     * The interface-typed remote source is passed to the parameter named adsRemoteDataSourceImpl.
     */
    @Provides
    @Singleton
    fun provideAdsRepository(
        adsRemoteDataSource: AdsRemoteDataSource,
        adsLocalDataSource: AdsLocalDataSource,
        configValidationTimeHandler: ConfigValidationTimeHandler
    ): AdsRepository = AdsRepository(
        adsRemoteDataSourceImpl = adsRemoteDataSource,
        adsLocalDataSource = adsLocalDataSource,
        configValidationTimeHandler = configValidationTimeHandler
    )

    /**
     * The AuthorizationRepository used here comes from provideAuthorizationRepository.
     * UserRepository therefore updates login status on the same instance the rest of the app
     * reads.
     */
    @Provides
    @Singleton
    fun provideUserRepository(
        userRemoteDataSource: UserRemoteDataSource,
        userLocalDataSource: UserLocalDataSource,
        authorizationRepository: AuthorizationRepository
    ) = UserRepository(
        remoteDataSource = userRemoteDataSource,
        localDataSource = userLocalDataSource,
        authorizationRepository = authorizationRepository
    )

    /**
     * The conversation repository has only a remote source, with no local cache.
     */
    @Provides
    @Singleton
    fun provideConversationRepository(
        conversationRemoteDataSource: ConversationRemoteDataSource
    ) = ConversationRepository(conversationRemoteDataSource)

    /**
     * The analytics repository combines a remote source with a local source from the data.local
     * package.
     */
    @Provides
    @Singleton
    fun provideAnalyticsRepository(
        analyticsRemoteDataSource: AnalyticsRemoteDataSource,
        analyticsLocalDataSource: AnalyticsLocalDataSource
    ): AnalyticsRepository = AnalyticsRepository(
        analyticsRemoteDataSource = analyticsRemoteDataSource,
        analyticsLocalDataSource = analyticsLocalDataSource
    )

    /**
     * The profile repository gets only a remote source.
     */
    @Provides
    @Singleton
    fun provideProfileRepository(
        remote: ProfileRemoteDataSource,
    ): ProfileRepository = ProfileRepository(remote = remote)

    /**
     * This is the single AuthorizationRepository instance that UserRepository and any other
     * consumer receive.
     */
    @Provides
    @Singleton
    fun provideAuthorizationRepository(
        authorizationRemoteDataSource: AuthorizationRemoteDataSource,
        authorizationLocalDataSource: AuthorizationLocalDataSource
    ): AuthorizationRepository = AuthorizationRepository(
        authorizationRemoteDataSource = authorizationRemoteDataSource,
        authorizationLocalDataSource = authorizationLocalDataSource
    )

    /**
     * The SDK state repository wraps one data source from the cache package.
     */
    @Provides
    @Singleton
    fun provideSdkStateRepository(
        sdkStateDataSource: SdkStateDataSource
    ): SdkStateRepository = SdkStateRepository(sdkStateDataSource)

    /**
     * The arguments are passed by position, remote source first and local source second.
     */
    @Provides
    @Singleton
    fun provideAbTestGroupRepository(
        abTestGroupRemoteDataSourceImpl: AbTestGroupsRemoteDataSource,
        abTestGroupLocalDataSource: AbTestGroupLocalDataSource
    ): AbTestGroupRepository = AbTestGroupRepository(
        abTestGroupRemoteDataSourceImpl,
        abTestGroupLocalDataSource
    )

    /**
     * The appeal repository gets only a remote source.
     */
    @Provides
    @Singleton
    fun provideAppealRepository(
        appealRemoteDataSource: AppealRemoteDataSource
    ): AppealRepository = AppealRepository(appealRemoteDataSource)
}
