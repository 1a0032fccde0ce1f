/*
 * Dagger module that binds Android-dependent SDK services, building most of them from the context
 * held by FlavorAndroidModule. The accessory view manager and the configuration provider are
 * singletons. The other bindings are unscoped, so Dagger runs their methods on each injection,
 * though shared preferences and permissions come from getInstance factories.
 */
package landaZo.core.android.di

import android.content.Context
import android.content.ContextWrapper
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import landaZo.core.OWPermissionsProvider
import landaZo.core.LandaZoPermissionsManager
import landaZo.core.LandaZoSdkManager
import landaZo.core.android.OWAccessoryViewManagerImpl
import landaZo.core.android.OWAccessoryViewManagerInternal
import landaZo.core.android.configuration.AdditionalConfigurationProvider
import landaZo.core.android.preferences.SharedPreferencesManager
import landaZo.core.data.source.preferences.SharedPreferencesProvider
import landaZo.core.inerfaces.SpotAdsManager
import landaZo.core.presentation.flow.ads.AdvertisementManager
import landaZo.core.utils.FormatHelper
import landaZo.core.utils.ResourceProvider

@Module
internal class AndroidModule(context: Context) : FlavorAndroidModule(context) {

    @Provides
    @Singleton
    fun provideAccessoryManagerInternal(): OWAccessoryViewManagerInternal {
        // Built here rather than through its @Inject constructor, so this instance is the one
        // shared by every OWAccessoryViewManagerInternal user in the component.
        return OWAccessoryViewManagerImpl()
    }

    @Provides
    @Singleton
    fun provideAdditionalConfigurationProvider() = AdditionalConfigurationProvider

    @Provides
    fun provideAdvertisementViewWrapper(
        spotAdsManager: SpotAdsManager,
        landaZoSdkManager: LandaZoSdkManager
    ): AdvertisementManager {
        return AdvertisementManager(spotAdsManager, context.applicationContext, landaZoSdkManager)
    }

    @Provides
    fun provideFormatter() = FormatHelper(context)

    @Provides
    fun provideResourceProvider(): ResourceProvider {
        return ResourceProvider(ContextWrapper(context))
    }

    @Provides
    fun provideSharedPreferences(): SharedPreferencesProvider {
        return SharedPreferencesManager.getInstance(context)
    }

    @Provides
    fun provideContext(): Context {
        return context.applicationContext
    }

    @Provides
    fun providePermissionsProvider(resourceProvider: ResourceProvider): OWPermissionsProvider {
        return LandaZoPermissionsManager.getInstance(resourceProvider)
    }
}
