package landaZo.core.di

import dagger.Module
import dagger.Provides
import landaZo.common.api.OWManager
import landaZo.core.LandaZoSdkManager
import landaZo.core.api.impl.OWManagerImpl

/** Hands the graph the SDK's two singletons: the engine and the second public API. */
@Module
internal class SdkModule {
    @Provides
    fun provideSdkManager(): LandaZoSdkManager = LandaZoSdkManager.instance

    @Provides
    fun provideOpenWebManager(): OWManager = OWManagerImpl.instance
}
