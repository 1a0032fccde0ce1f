/*
 * Supplies the Executor that the ServiceModule builds as its thread pool, through the Dagger
 * Factory interface. get() calls the static helper, which invokes the module and throws if it
 * yields null. This class holds no pool itself, so sharing one pool across calls is left to the
 * module and the component.
 */
package com.yahoo.canvass.stream.data.service;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.concurrent.Executor;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ServiceModule_ProvideThreadPool$canvass_releaseFactory implements Factory<Executor> {
  public final ServiceModule module;

  public ServiceModule_ProvideThreadPool$canvass_releaseFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public Executor get() {
    return provideThreadPool$canvass_release(module);
  }

  public static ServiceModule_ProvideThreadPool$canvass_releaseFactory create(ServiceModule module) {
    return new ServiceModule_ProvideThreadPool$canvass_releaseFactory(module);
  }

  public static Executor provideThreadPool$canvass_release(ServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideThreadPool$canvass_release());
  }
}
