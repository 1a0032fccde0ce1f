/*
 * Dagger members injection for the SDK manager. Eight providers are stored at construction, and
 * injectMembers resolves each one and writes the result into the matching field of the given
 * instance. Each write goes through a public static method of its own, one per field, which can
 * also be called alone to set one field from a value already in hand. The fields are assigned
 * directly, not through setters. They must therefore stay reachable from this package, and
 * renaming one on the manager breaks both the assignment and the signature string recorded above
 * it.
 */
package landaZo.core;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import landaZo.common.api.OWManager;
import landaZo.core.android.OWAccessoryViewManagerInternal;
import landaZo.core.data.repository.AnalyticsRepository;
import landaZo.core.data.source.preferences.SharedPreferencesProvider;
import landaZo.core.utils.OWApplicationLifecycleListener;
import landaZo.core.utils.RealtimeDataService;
import landaZo.core.utils.ResourceProvider;

/**
 * Sets the SDK manager's injected fields. The component calls the static inject methods directly;
 * injectMembers sets all eight from their providers.
 */
@QualifierMetadata
@DaggerGenerated
public final class LandaZoSdkManager_MembersInjector implements MembersInjector<LandaZoSdkManager> {
  /**
   * Each provider is stored here but not resolved; it is resolved only inside injectMembers, with
   * one get per field per call.
   */
  public final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  public final Provider<LandaZoCoroutineScope> coroutineScopeProvider;

  public final Provider<OWManager> owManagerProvider;

  public final Provider<ResourceProvider> resourceProvider;

  public final Provider<SharedPreferencesProvider> sharedPreferencesProvider;

  public final Provider<RealtimeDataService> realtimeDataServiceProvider;

  public final Provider<OWAccessoryViewManagerInternal> accessoryViewManagerProvider;

  public final Provider<OWApplicationLifecycleListener> applicationLifecycleListenerProvider;

  public LandaZoSdkManager_MembersInjector(Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<LandaZoCoroutineScope> coroutineScopeProvider, Provider<OWManager> owManagerProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<SharedPreferencesProvider> sharedPreferencesProvider,
      Provider<RealtimeDataService> realtimeDataServiceProvider,
      Provider<OWAccessoryViewManagerInternal> accessoryViewManagerProvider,
      Provider<OWApplicationLifecycleListener> applicationLifecycleListenerProvider) {
    // The constructor only stores references and calls none of the providers, so building the
    // injector triggers no dependency creation.
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.owManagerProvider = owManagerProvider;
    this.resourceProvider = resourceProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.realtimeDataServiceProvider = realtimeDataServiceProvider;
    this.accessoryViewManagerProvider = accessoryViewManagerProvider;
    this.applicationLifecycleListenerProvider = applicationLifecycleListenerProvider;
  }

  /**
   * Static counterpart of the constructor that returns the result typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<LandaZoSdkManager> create(
      Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<LandaZoCoroutineScope> coroutineScopeProvider, Provider<OWManager> owManagerProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<SharedPreferencesProvider> sharedPreferencesProvider,
      Provider<RealtimeDataService> realtimeDataServiceProvider,
      Provider<OWAccessoryViewManagerInternal> accessoryViewManagerProvider,
      Provider<OWApplicationLifecycleListener> applicationLifecycleListenerProvider) {
    return new LandaZoSdkManager_MembersInjector(analyticsRepositoryProvider, coroutineScopeProvider,
        owManagerProvider, resourceProvider, sharedPreferencesProvider, realtimeDataServiceProvider,
        accessoryViewManagerProvider, applicationLifecycleListenerProvider);
  }

  /**
   * Fields are filled in a fixed order, from the analytics repository first to the application
   * lifecycle listener last. Calling this again resolves all eight providers anew and overwrites
   * each field with the new values.
   */
  @Override
  public void injectMembers(LandaZoSdkManager instance) {
    // The steps run one after another with no recovery, so if a provider's get throws, every later
    // field stays as it was.
    injectAnalyticsRepository(instance, analyticsRepositoryProvider.get());
    injectCoroutineScope(instance, coroutineScopeProvider.get());
    injectOwManager(instance, owManagerProvider.get());
    injectResourceProvider(instance, resourceProvider.get());
    injectSharedPreferencesProvider(instance, sharedPreferencesProvider.get());
    injectRealtimeDataService(instance, realtimeDataServiceProvider.get());
    injectAccessoryViewManager(instance, accessoryViewManagerProvider.get());
    injectApplicationLifecycleListener(instance, applicationLifecycleListenerProvider.get());
  }

  /**
   * The annotation names the target field as a string. The body stores the value as given, with no
   * null check, and the same pattern repeats for each field below.
   */
  @InjectedFieldSignature("landaZo.core.LandaZoSdkManager.analyticsRepository")
  public static void injectAnalyticsRepository(LandaZoSdkManager instance,
      AnalyticsRepository analyticsRepository) {
    instance.analyticsRepository = analyticsRepository;
  }

  @InjectedFieldSignature("landaZo.core.LandaZoSdkManager.coroutineScope")
  public static void injectCoroutineScope(LandaZoSdkManager instance,
      LandaZoCoroutineScope coroutineScope) {
    instance.coroutineScope = coroutineScope;
  }

  @InjectedFieldSignature("landaZo.core.LandaZoSdkManager.owManager")
  public static void injectOwManager(LandaZoSdkManager instance, OWManager owManager) {
    instance.owManager = owManager;
  }

  @InjectedFieldSignature("landaZo.core.LandaZoSdkManager.resourceProvider")
  public static void injectResourceProvider(LandaZoSdkManager instance,
      ResourceProvider resourceProvider) {
    instance.resourceProvider = resourceProvider;
  }

  @InjectedFieldSignature("landaZo.core.LandaZoSdkManager.sharedPreferencesProvider")
  public static void injectSharedPreferencesProvider(LandaZoSdkManager instance,
      SharedPreferencesProvider sharedPreferencesProvider) {
    instance.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @InjectedFieldSignature("landaZo.core.LandaZoSdkManager.realtimeDataService")
  public static void injectRealtimeDataService(LandaZoSdkManager instance,
      RealtimeDataService realtimeDataService) {
    instance.realtimeDataService = realtimeDataService;
  }

  @InjectedFieldSignature("landaZo.core.LandaZoSdkManager.accessoryViewManager")
  public static void injectAccessoryViewManager(LandaZoSdkManager instance,
      OWAccessoryViewManagerInternal accessoryViewManager) {
    instance.accessoryViewManager = accessoryViewManager;
  }

  /**
   * This is the last of the eight fields that injectMembers sets.
   */
  @InjectedFieldSignature("landaZo.core.LandaZoSdkManager.applicationLifecycleListener")
  public static void injectApplicationLifecycleListener(LandaZoSdkManager instance,
      OWApplicationLifecycleListener applicationLifecycleListener) {
    instance.applicationLifecycleListener = applicationLifecycleListener;
  }
}
