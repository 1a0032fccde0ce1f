/*
 * Creates LimitInterceptor objects for Dagger with DisableSdkUseCase wrapped as a Lazy. The use
 * case is resolved only when the interceptor first asks for it, not when the interceptor is
 * constructed.
 */
package landaZo.core.data.api.interceptor;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.domain.usecase.DisableSdkUseCase;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LimitInterceptor_Factory implements Factory<LimitInterceptor> {
  public final Provider<DisableSdkUseCase> disableSdkUseCaseProvider;

  public LimitInterceptor_Factory(Provider<DisableSdkUseCase> disableSdkUseCaseProvider) {
    this.disableSdkUseCaseProvider = disableSdkUseCaseProvider;
  }

  @Override
  public LimitInterceptor get() {
    // A new DoubleCheck per call gives each interceptor its own memoized handle. The first
    // Lazy.get() resolves the use case and caches it for that interceptor.
    return newInstance(DoubleCheck.lazy(disableSdkUseCaseProvider));
  }

  public static LimitInterceptor_Factory create(
      Provider<DisableSdkUseCase> disableSdkUseCaseProvider) {
    return new LimitInterceptor_Factory(disableSdkUseCaseProvider);
  }

  public static LimitInterceptor newInstance(Lazy<DisableSdkUseCase> disableSdkUseCaseLazy) {
    return new LimitInterceptor(disableSdkUseCaseLazy);
  }
}
