/*
 * Creates AuthenticationInterceptor objects for Dagger and hands the AuthenticationRenewer over as
 * a Lazy rather than as a resolved instance. Building the interceptor does not touch the renewer
 * provider; the renewer is resolved on the interceptor's first Lazy.get().
 */
package landaZo.core.data.api.interceptor;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.utils.AuthenticationRenewer;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AuthenticationInterceptor_Factory implements Factory<AuthenticationInterceptor> {
  public final Provider<AuthenticationRenewer> authenticationRenewerProvider;

  public AuthenticationInterceptor_Factory(
      Provider<AuthenticationRenewer> authenticationRenewerProvider) {
    this.authenticationRenewerProvider = authenticationRenewerProvider;
  }

  @Override
  public AuthenticationInterceptor get() {
    // Each call wraps the provider in a new memoizing DoubleCheck, so interceptors from this
    // factory do not share one Lazy handle.
    return newInstance(DoubleCheck.lazy(authenticationRenewerProvider));
  }

  public static AuthenticationInterceptor_Factory create(
      Provider<AuthenticationRenewer> authenticationRenewerProvider) {
    return new AuthenticationInterceptor_Factory(authenticationRenewerProvider);
  }

  public static AuthenticationInterceptor newInstance(
      Lazy<AuthenticationRenewer> authenticationRenewerLazy) {
    return new AuthenticationInterceptor(authenticationRenewerLazy);
  }
}
