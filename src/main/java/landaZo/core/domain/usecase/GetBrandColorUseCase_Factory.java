/*
 * Supplies GetBrandColorUseCase, which needs no dependencies, through one shared factory instance.
 */
package landaZo.core.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetBrandColorUseCase_Factory implements Factory<GetBrandColorUseCase> {
  @Override
  public GetBrandColorUseCase get() {
    return newInstance();
  }

  public static GetBrandColorUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetBrandColorUseCase newInstance() {
    return new GetBrandColorUseCase();
  }

  /**
   * INSTANCE is created when this holder class is first initialized, which the JVM does once, on
   * the first call to create().
   */
  public static final class InstanceHolder {
    public static final GetBrandColorUseCase_Factory INSTANCE = new GetBrandColorUseCase_Factory();
  }
}
