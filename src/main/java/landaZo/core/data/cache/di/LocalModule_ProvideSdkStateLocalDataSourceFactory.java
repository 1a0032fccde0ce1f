/*
 * Supplies SdkStateDataSource to Dagger from the no-argument
 * LocalModule.provideSdkStateLocalDataSource and keeps only the module. The binding is marked with
 * Singleton scope, which the component applies; this factory calls the module each time get()
 * runs.
 */
package landaZo.core.data.cache.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import landaZo.core.data.cache.datasource.SdkStateDataSource;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class LocalModule_ProvideSdkStateLocalDataSourceFactory implements Factory<SdkStateDataSource> {
  public final LocalModule module;

  public LocalModule_ProvideSdkStateLocalDataSourceFactory(LocalModule module) {
    this.module = module;
  }

  @Override
  public SdkStateDataSource get() {
    return provideSdkStateLocalDataSource(module);
  }

  public static LocalModule_ProvideSdkStateLocalDataSourceFactory create(LocalModule module) {
    return new LocalModule_ProvideSdkStateLocalDataSourceFactory(module);
  }

  public static SdkStateDataSource provideSdkStateLocalDataSource(LocalModule instance) {
    // Fails with NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideSdkStateLocalDataSource());
  }
}
