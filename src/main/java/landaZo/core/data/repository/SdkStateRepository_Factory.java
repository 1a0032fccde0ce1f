/*
 * Creates SdkStateRepository for Dagger from a single SdkStateDataSource provider, whose type is
 * imported from the cache package rather than the remote one. get resolves the provider and passes
 * the result to newInstance, and create only stores it.
 */
package landaZo.core.data.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.cache.datasource.SdkStateDataSource;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SdkStateRepository_Factory implements Factory<SdkStateRepository> {
  public final Provider<SdkStateDataSource> sdkStateDataSourceProvider;

  public SdkStateRepository_Factory(Provider<SdkStateDataSource> sdkStateDataSourceProvider) {
    this.sdkStateDataSourceProvider = sdkStateDataSourceProvider;
  }

  // Resolves the data source and builds a new repository on every call.
  @Override
  public SdkStateRepository get() {
    return newInstance(sdkStateDataSourceProvider.get());
  }

  public static SdkStateRepository_Factory create(
      Provider<SdkStateDataSource> sdkStateDataSourceProvider) {
    return new SdkStateRepository_Factory(sdkStateDataSourceProvider);
  }

  public static SdkStateRepository newInstance(SdkStateDataSource sdkStateDataSource) {
    return new SdkStateRepository(sdkStateDataSource);
  }
}
