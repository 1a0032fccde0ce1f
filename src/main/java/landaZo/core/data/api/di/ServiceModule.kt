package landaZo.core.data.api.di

import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import landaZo.core.data.api.service.AdService
import retrofit2.Retrofit

/** The ad service, on the client that checks that the SDK is enabled. */
@Module
internal open class ServiceModule {
    @Provides
    @Singleton
    fun provideAdService(@Named("RetrofitCheckSdkAvailable") retrofit: Retrofit): AdService {
        return retrofit.create(AdService::class.java)
    }
}
