/*
 * Supplies OWManagerImpl objects through Dagger's Factory interface. The factory keeps no state,
 * so the single factory returned by create serves every caller, while each get call builds a new
 * manager.
 */
package landaZo.core.api.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class OWManagerImpl_Factory implements Factory<OWManagerImpl> {
  @Override
  public OWManagerImpl get() {
    return newInstance();
  }

  public static OWManagerImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OWManagerImpl newInstance() {
    return new OWManagerImpl();
  }

  public static final class InstanceHolder {
    public static final OWManagerImpl_Factory INSTANCE = new OWManagerImpl_Factory();
  }
}
