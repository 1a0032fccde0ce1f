/*
 * Base module that holds the context shared with AndroidModule and provides the ad ID source and
 * the ads manager, each kept as one instance per component through @Singleton.
 */
package landaZo.core.android.di

import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import landaZo.core.LandaZoAdsManager
import landaZo.core.LandaZoAdsScope
import landaZo.core.android.ads.AdProvider
import landaZo.core.android.ads.AppAdProvider
import landaZo.core.inerfaces.SpotAdsManager

@Module
internal abstract class FlavorAndroidModule(val context: Context) {

    @Provides
    @Singleton
    fun provideAdProvider(): AdProvider {
        return AppAdProvider(context)
    }
    @Provides
    @Singleton
    fun provideAdsManager(scope: LandaZoAdsScope): SpotAdsManager {
        return LandaZoAdsManager(scope)
    }
}
