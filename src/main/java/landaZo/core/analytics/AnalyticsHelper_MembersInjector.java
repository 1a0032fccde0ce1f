/*
 * Sets the repository field of an AnalyticsHelper that already exists, rather than building a new
 * helper. The Provider is kept from construction, and each injectMembers call asks it for a value
 * and passes that to the static injectRepository, which writes the field directly.
 */
package landaZo.core.analytics;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import landaZo.core.data.repository.AnalyticsRepository;

@QualifierMetadata
@DaggerGenerated
public final class AnalyticsHelper_MembersInjector implements MembersInjector<AnalyticsHelper> {
  public final Provider<AnalyticsRepository> repositoryProvider;

  public AnalyticsHelper_MembersInjector(Provider<AnalyticsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<AnalyticsHelper> create(
      Provider<AnalyticsRepository> repositoryProvider) {
    return new AnalyticsHelper_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(AnalyticsHelper instance) {
    // Calls get() on every injection, so two helpers share one repository only if the provider
    // hands back the same object.
    injectRepository(instance, repositoryProvider.get());
  }

  @InjectedFieldSignature("landaZo.core.analytics.AnalyticsHelper.repository")
  public static void injectRepository(AnalyticsHelper instance,
      AnalyticsRepository repository) {
    instance.repository = repository;
  }
}
