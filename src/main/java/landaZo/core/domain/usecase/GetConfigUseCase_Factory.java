/*
 * Builds GetConfigUseCase instances for Dagger from six dependency providers. The constructor or
 * the static create method stores the providers, and get() resolves each one and passes the
 * results to newInstance, which calls the GetConfigUseCase constructor directly. The scope
 * metadata marks the binding as a singleton, but get() keeps no cached instance, so calling get()
 * on this factory alone yields a new use case every time.
 */
package landaZo.core.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.repository.AbTestGroupRepository;
import landaZo.core.data.repository.AdsRepository;
import landaZo.core.data.repository.ConfigRepository;
import landaZo.core.data.repository.SdkStateRepository;
import landaZo.core.data.source.preferences.SharedPreferencesProvider;

/**
 * The Singleton scope is recorded here only as metadata; any reuse of one instance has to come
 * from the code that wraps this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class GetConfigUseCase_Factory implements Factory<GetConfigUseCase> {
  /**
   * Each provider field is assigned once in the constructor and never changed, and get() reads all
   * six on every call.
   */
  public final Provider<ConfigRepository> configRepositoryProvider;

  public final Provider<AdsRepository> adsRepositoryProvider;

  public final Provider<AbTestGroupRepository> abTestGroupRepositoryProvider;

  public final Provider<SdkStateRepository> sdkStateRepositoryProvider;

  public final Provider<GetUserUseCase> getUserUseCaseProvider;

  public final Provider<SharedPreferencesProvider> sharedPreferencesProvider;

  public GetConfigUseCase_Factory(Provider<ConfigRepository> configRepositoryProvider,
      Provider<AdsRepository> adsRepositoryProvider,
      Provider<AbTestGroupRepository> abTestGroupRepositoryProvider,
      Provider<SdkStateRepository> sdkStateRepositoryProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<SharedPreferencesProvider> sharedPreferencesProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
    this.adsRepositoryProvider = adsRepositoryProvider;
    this.abTestGroupRepositoryProvider = abTestGroupRepositoryProvider;
    this.sdkStateRepositoryProvider = sdkStateRepositoryProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public GetConfigUseCase get() {
    // Java evaluates these arguments left to right, so the providers are asked in field order,
    // from configRepositoryProvider to sharedPreferencesProvider; if one throws, the later ones
    // are never called and no use case is built.
    return newInstance(configRepositoryProvider.get(), adsRepositoryProvider.get(), abTestGroupRepositoryProvider.get(), sdkStateRepositoryProvider.get(), getUserUseCaseProvider.get(), sharedPreferencesProvider.get());
  }

  public static GetConfigUseCase_Factory create(
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<AdsRepository> adsRepositoryProvider,
      Provider<AbTestGroupRepository> abTestGroupRepositoryProvider,
      Provider<SdkStateRepository> sdkStateRepositoryProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<SharedPreferencesProvider> sharedPreferencesProvider) {
    return new GetConfigUseCase_Factory(configRepositoryProvider, adsRepositoryProvider, abTestGroupRepositoryProvider, sdkStateRepositoryProvider, getUserUseCaseProvider, sharedPreferencesProvider);
  }

  /**
   * Being static, this lets callers that already hold the six dependencies build the use case
   * without any Provider; get() goes through it, so both paths share the same constructor call.
   */
  public static GetConfigUseCase newInstance(ConfigRepository configRepository,
      AdsRepository adsRepository, AbTestGroupRepository abTestGroupRepository,
      SdkStateRepository sdkStateRepository, GetUserUseCase getUserUseCase,
      SharedPreferencesProvider sharedPreferencesProvider) {
    return new GetConfigUseCase(configRepository, adsRepository, abTestGroupRepository, sdkStateRepository, getUserUseCase, sharedPreferencesProvider);
  }
}
