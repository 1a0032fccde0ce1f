/*
 * Creates SdkStateDataSource objects for Dagger through its no-argument constructor, using a
 * single stateless factory.
 */
package landaZo.core.data.cache.datasource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SdkStateDataSource_Factory implements Factory<SdkStateDataSource> {
  @Override
  public SdkStateDataSource get() {
    // Each call builds a fresh SdkStateDataSource; this factory holds no state to share between
    // them.
    return newInstance();
  }

  public static SdkStateDataSource_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SdkStateDataSource newInstance() {
    return new SdkStateDataSource();
  }

  public static final class InstanceHolder {
    public static final SdkStateDataSource_Factory INSTANCE = new SdkStateDataSource_Factory();
  }
}
