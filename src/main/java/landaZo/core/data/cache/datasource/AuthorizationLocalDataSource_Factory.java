/*
 * Creates AuthorizationLocalDataSource objects for Dagger. The class has no dependencies, so one
 * shared factory serves every request.
 */
package landaZo.core.data.cache.datasource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AuthorizationLocalDataSource_Factory implements Factory<AuthorizationLocalDataSource> {
  @Override
  public AuthorizationLocalDataSource get() {
    return newInstance();
  }

  public static AuthorizationLocalDataSource_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AuthorizationLocalDataSource newInstance() {
    return new AuthorizationLocalDataSource();
  }

  /**
   * Holder idiom: the JVM initializes this class, and so builds INSTANCE, once and thread-safely,
   * on the first create() call.
   */
  public static final class InstanceHolder {
    public static final AuthorizationLocalDataSource_Factory INSTANCE = new AuthorizationLocalDataSource_Factory();
  }
}
