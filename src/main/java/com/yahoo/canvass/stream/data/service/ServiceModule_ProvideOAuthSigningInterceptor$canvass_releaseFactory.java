/*
 * Supplies a SigningInterceptor for dependency injection by delegating to the ServiceModule's
 * provider method, fed with an OkHttpOAuthConsumer drawn from a second provider. get() resolves
 * the consumer first, then passes it to the static helper, which calls the module and rejects a
 * null result. The class holds no interceptor of its own, so each get() asks the module again.
 */
package com.yahoo.canvass.stream.data.service;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import se.akerfeldt.okhttp.signpost.OkHttpOAuthConsumer;
import se.akerfeldt.okhttp.signpost.SigningInterceptor;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ServiceModule_ProvideOAuthSigningInterceptor$canvass_releaseFactory implements Factory<SigningInterceptor> {
  public final ServiceModule module;

  public final Provider<OkHttpOAuthConsumer> consumerProvider;

  public ServiceModule_ProvideOAuthSigningInterceptor$canvass_releaseFactory(ServiceModule module,
      Provider<OkHttpOAuthConsumer> consumerProvider) {
    this.module = module;
    this.consumerProvider = consumerProvider;
  }

  @Override
  public SigningInterceptor get() {
    // The consumer provider is resolved on every call, so whether the same consumer is reused
    // depends on that provider, not on this class.
    return provideOAuthSigningInterceptor$canvass_release(module, consumerProvider.get());
  }

  public static ServiceModule_ProvideOAuthSigningInterceptor$canvass_releaseFactory create(
      ServiceModule module, Provider<OkHttpOAuthConsumer> consumerProvider) {
    return new ServiceModule_ProvideOAuthSigningInterceptor$canvass_releaseFactory(module, consumerProvider);
  }

  public static SigningInterceptor provideOAuthSigningInterceptor$canvass_release(
      ServiceModule instance, OkHttpOAuthConsumer consumer) {
    return Preconditions.checkNotNullFromProvides(instance.provideOAuthSigningInterceptor$canvass_release(consumer));
  }
}
