/*
 * Supplies UserRepositoryImpl objects from a Remote and a Local UserDataSourceContract provider.
 * The public constructor and the static create both just store the two providers. get() draws one
 * value from each, remote first, and hands them to newInstance, which builds a new repository
 * every time.
 */
package landaZo.core.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import landaZo.core.data.source.user.UserDataSourceContract;

public final class UserRepositoryImpl_Factory implements Factory<UserRepositoryImpl> {
  public final Provider<UserDataSourceContract.Remote> remoteProvider;

  public final Provider<UserDataSourceContract.Local> localProvider;

  public UserRepositoryImpl_Factory(Provider<UserDataSourceContract.Remote> remoteProvider,
      Provider<UserDataSourceContract.Local> localProvider) {
    this.remoteProvider = remoteProvider;
    this.localProvider = localProvider;
  }

  @Override
  public UserRepositoryImpl get() {
    return newInstance(remoteProvider.get(), localProvider.get());
  }

  public static UserRepositoryImpl_Factory create(
      Provider<UserDataSourceContract.Remote> remoteProvider,
      Provider<UserDataSourceContract.Local> localProvider) {
    return new UserRepositoryImpl_Factory(remoteProvider, localProvider);
  }

  public static UserRepositoryImpl newInstance(UserDataSourceContract.Remote remote,
      UserDataSourceContract.Local local) {
    // The arguments are not checked, so a null that is passed in or returned by a provider reaches
    // the constructor as is.
    return new UserRepositoryImpl(remote, local);
  }
}
