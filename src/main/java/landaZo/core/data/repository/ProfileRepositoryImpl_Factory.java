/*
 * Supplies ProfileRepositoryImpl objects that take only a Remote ProfileDataSourceContract, read
 * from the stored provider on every get() call.
 */
package landaZo.core.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import landaZo.core.data.source.profile.ProfileDataSourceContract;

public final class ProfileRepositoryImpl_Factory implements Factory<ProfileRepositoryImpl> {
  public final Provider<ProfileDataSourceContract.Remote> remoteProvider;

  /**
   * The provider is kept as given and is not called until get() runs.
   */
  public ProfileRepositoryImpl_Factory(Provider<ProfileDataSourceContract.Remote> remoteProvider) {
    this.remoteProvider = remoteProvider;
  }

  @Override
  public ProfileRepositoryImpl get() {
    return newInstance(remoteProvider.get());
  }

  public static ProfileRepositoryImpl_Factory create(
      Provider<ProfileDataSourceContract.Remote> remoteProvider) {
    return new ProfileRepositoryImpl_Factory(remoteProvider);
  }

  public static ProfileRepositoryImpl newInstance(ProfileDataSourceContract.Remote remote) {
    // Each call makes a new repository; this class holds no instance for reuse.
    return new ProfileRepositoryImpl(remote);
  }
}
