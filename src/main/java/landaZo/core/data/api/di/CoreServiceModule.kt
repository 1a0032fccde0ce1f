/*
 * Dagger module that turns Retrofit instances into the core API service implementations, each
 * bound as a singleton. Retrofit.create builds a proxy for the interface's annotated endpoints, so
 * each provider is a single call. AuthorizationService and AnalyticsService take the Retrofit
 * named "Retrofit", while the other six take "RetrofitCheckSdkAvailable", so the client a service
 * uses depends only on that qualifier.
 */
package landaZo.core.data.api.di

import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit
import landaZo.core.data.api.service.AnalyticsService
import landaZo.core.data.api.service.AppealService
import landaZo.core.data.api.service.AuthorizationService
import landaZo.core.data.api.service.CommentService
import landaZo.core.data.api.service.ConfigService
import landaZo.core.data.api.service.ConversationService
import landaZo.core.data.api.service.NotificationsService
import landaZo.core.data.api.service.ProfileService

@Module
internal class CoreServiceModule : ServiceModule() {
    @Provides
    @Singleton
    fun provideAuthorizationService(@Named("Retrofit") retrofit: Retrofit): AuthorizationService {
        return retrofit.create(AuthorizationService::class.java)
    }

    @Provides
    @Singleton
    fun provideConversationService(@Named("RetrofitCheckSdkAvailable") retrofit: Retrofit): ConversationService {
        return retrofit.create(ConversationService::class.java)
    }

    @Provides
    @Singleton
    fun provideConfigService(@Named("RetrofitCheckSdkAvailable") retrofit: Retrofit): ConfigService {
        return retrofit.create(ConfigService::class.java)
    }

    @Provides
    @Singleton
    fun provideCommentService(@Named("RetrofitCheckSdkAvailable") retrofit: Retrofit): CommentService {
        return retrofit.create(CommentService::class.java)
    }

    /**
     * Uses the plain "Retrofit" instance, like the authorization provider and unlike the remaining
     * providers.
     */
    @Provides
    @Singleton
    fun provideAnalyticsService(@Named("Retrofit") retrofit: Retrofit): AnalyticsService {
        return retrofit.create(AnalyticsService::class.java)
    }

    @Provides
    @Singleton
    fun provideNotificationsService(@Named("RetrofitCheckSdkAvailable") retrofit: Retrofit): NotificationsService {
        return retrofit.create(NotificationsService::class.java)
    }

    @Provides
    @Singleton
    fun provideProfileService(@Named("RetrofitCheckSdkAvailable") retrofit: Retrofit): ProfileService {
        return retrofit.create(ProfileService::class.java)
    }

    @Provides
    @Singleton
    fun provideAppealService(@Named("RetrofitCheckSdkAvailable") retrofit: Retrofit): AppealService {
        return retrofit.create(AppealService::class.java)
    }

}
