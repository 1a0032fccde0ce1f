/*
 * Supplies OWAccessoryViewManagerImpl objects, which need no dependencies, so one shared factory
 * serves every caller of create() through a holder class.
 */
package landaZo.core.android;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class OWAccessoryViewManagerImpl_Factory implements Factory<OWAccessoryViewManagerImpl> {
  @Override
  public OWAccessoryViewManagerImpl get() {
    // Builds a new object on each call even though the factory itself is shared.
    return newInstance();
  }

  public static OWAccessoryViewManagerImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OWAccessoryViewManagerImpl newInstance() {
    return new OWAccessoryViewManagerImpl();
  }

  /**
   * Java initializes INSTANCE once, the first time create() reads it.
   */
  public static final class InstanceHolder {
    public static final OWAccessoryViewManagerImpl_Factory INSTANCE = new OWAccessoryViewManagerImpl_Factory();
  }
}
