/*
 * Dagger module that binds DispatchersProvider to DispatchersProviderImpl without a scope, so each
 * injection receives a new instance.
 */
package landaZo.core.di

import dagger.Module
import dagger.Provides

import landaZo.core.utils.coroutine.DispatchersProvider
import landaZo.core.utils.coroutine.DispatchersProviderImpl

@Module
internal class CoroutineModule {

    @Provides
    fun provideDispatchers(): DispatchersProvider {
        return DispatchersProviderImpl()
    }
}
