/*
 * Supplies an OkHttpOAuthConsumer for dependency injection by calling the ServiceModule's provider
 * method, which takes no inputs. get() and the static helper both go through the same module call.
 * checkNotNullFromProvides throws if the module returns null, so callers never receive null.
 */
package com.yahoo.canvass.stream.data.service;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import se.akerfeldt.okhttp.signpost.OkHttpOAuthConsumer;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ServiceModule_ProvideOkHttpOAuthConsumer$canvass_releaseFactory implements Factory<OkHttpOAuthConsumer> {
  public final ServiceModule module;

  public ServiceModule_ProvideOkHttpOAuthConsumer$canvass_releaseFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public OkHttpOAuthConsumer get() {
    return provideOkHttpOAuthConsumer$canvass_release(module);
  }

  public static ServiceModule_ProvideOkHttpOAuthConsumer$canvass_releaseFactory create(
      ServiceModule module) {
    return new ServiceModule_ProvideOkHttpOAuthConsumer$canvass_releaseFactory(module);
  }

  /**
   * Static, so it can be called with any ServiceModule instance without building a factory.
   */
  public static OkHttpOAuthConsumer provideOkHttpOAuthConsumer$canvass_release(
      ServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpOAuthConsumer$canvass_release());
  }
}
