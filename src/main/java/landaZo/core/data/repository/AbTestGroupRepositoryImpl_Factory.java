/*
 * Supplies AbTestGroupRepositoryImpl objects built from a Remote and a Local AbTestGroupContract
 * provider. Each get() call asks both providers anew and hands the results to newInstance, which
 * runs the constructor, so this class keeps no instance of its own.
 */
package landaZo.core.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import landaZo.core.data.source.ads.AbTestGroupContract;

public final class AbTestGroupRepositoryImpl_Factory implements Factory<AbTestGroupRepositoryImpl> {
  public final Provider<AbTestGroupContract.Remote> remoteProvider;

  public final Provider<AbTestGroupContract.Local> localProvider;

  public AbTestGroupRepositoryImpl_Factory(Provider<AbTestGroupContract.Remote> remoteProvider,
      Provider<AbTestGroupContract.Local> localProvider) {
    this.remoteProvider = remoteProvider;
    this.localProvider = localProvider;
  }

  @Override
  public AbTestGroupRepositoryImpl get() {
    // Java evaluates arguments left to right, so remote is fetched before local, and a null from
    // either is passed on unchecked.
    return newInstance(remoteProvider.get(), localProvider.get());
  }

  public static AbTestGroupRepositoryImpl_Factory create(
      Provider<AbTestGroupContract.Remote> remoteProvider,
      Provider<AbTestGroupContract.Local> localProvider) {
    return new AbTestGroupRepositoryImpl_Factory(remoteProvider, localProvider);
  }

  public static AbTestGroupRepositoryImpl newInstance(AbTestGroupContract.Remote remote,
      AbTestGroupContract.Local local) {
    return new AbTestGroupRepositoryImpl(remote, local);
  }
}
