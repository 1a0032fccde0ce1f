/*
 * Supplies a TelemetryLogInterceptor for dependency injection from the ServiceModule and has no
 * dependencies of its own. get() delegates to the static helper, which calls the module and throws
 * through checkNotNullFromProvides when the module returns null. No result is held here, so each
 * get() returns whatever the module produces on that call.
 */
package com.yahoo.canvass.stream.data.service;

import com.yahoo.mobile.client.share.yokhttp.TelemetryLogInterceptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ServiceModule_ProvideTelemetryLogInterceptor$canvass_releaseFactory implements Factory<TelemetryLogInterceptor> {
  /**
   * Kept for the factory's lifetime, so every get() calls into this same module instance.
   */
  public final ServiceModule module;

  public ServiceModule_ProvideTelemetryLogInterceptor$canvass_releaseFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public TelemetryLogInterceptor get() {
    return provideTelemetryLogInterceptor$canvass_release(module);
  }

  public static ServiceModule_ProvideTelemetryLogInterceptor$canvass_releaseFactory create(
      ServiceModule module) {
    return new ServiceModule_ProvideTelemetryLogInterceptor$canvass_releaseFactory(module);
  }

  public static TelemetryLogInterceptor provideTelemetryLogInterceptor$canvass_release(
      ServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTelemetryLogInterceptor$canvass_release());
  }
}
