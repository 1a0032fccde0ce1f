/*
 * Dagger module that builds the analytics manager from the context, the analytics repository and
 * the preferences provider, all resolved from the same graph.
 */
package landaZo.core.di

import android.content.Context

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import landaZo.core.analytics.AnalyticsManager
import landaZo.core.analytics.AnalyticsManagerImpl
import landaZo.core.data.repository.AnalyticsRepository
import landaZo.core.data.source.preferences.SharedPreferencesProvider

@Module
internal class AnalyticsModule {

    /**
     * With singleton scope, every injection site shares one AnalyticsManagerImpl and its state.
     */
    @Provides
    @Singleton
    fun provideAnalyticsManager(
        context: Context,
        analyticsRepository: AnalyticsRepository,
        preferencesProvider: SharedPreferencesProvider
    ): AnalyticsManager {
        return AnalyticsManagerImpl(context, analyticsRepository, preferencesProvider)
    }
}
