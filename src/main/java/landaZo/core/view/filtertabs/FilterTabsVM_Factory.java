/*
 * Builds FilterTabsVM view models from four dependencies held as providers: the filter-tabs
 * metadata use case, the OWManager, the config use case and the brand-color use case. get()
 * resolves all four when it is called and passes them to newInstance, which calls the constructor
 * in the same order. The factory keeps no instance, so each get() yields a new view model.
 * create() is the static way to wrap a set of providers.
 */
package landaZo.core.view.filtertabs;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.common.api.OWManager;
import landaZo.core.domain.usecase.GetBrandColorUseCase;
import landaZo.core.domain.usecase.GetConfigUseCase;
import landaZo.core.domain.usecase.GetFilterTabsMetadataUseCase;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FilterTabsVM_Factory implements Factory<FilterTabsVM> {
    public final Provider<GetFilterTabsMetadataUseCase> metadataUseCaseProvider;

    public final Provider<OWManager> owManagerProvider;

    public final Provider<GetConfigUseCase> configUseCaseProvider;

    public final Provider<GetBrandColorUseCase> brandColorUseCaseProvider;

    /**
     * Only stores the providers; no dependency is built until get() runs.
     */
    public FilterTabsVM_Factory(
            Provider<GetFilterTabsMetadataUseCase> metadataUseCaseProvider,
            Provider<OWManager> owManagerProvider,
            Provider<GetConfigUseCase> configUseCaseProvider,
            Provider<GetBrandColorUseCase> brandColorUseCaseProvider) {
        this.metadataUseCaseProvider = metadataUseCaseProvider;
        this.owManagerProvider = owManagerProvider;
        this.configUseCaseProvider = configUseCaseProvider;
        this.brandColorUseCaseProvider = brandColorUseCaseProvider;
    }

    @Override
    public FilterTabsVM get() {
        // Providers are queried left to right, metadata first and brand color last. Changing the
        // order here needs the same change in newInstance's parameter list.
        return newInstance(metadataUseCaseProvider.get(), owManagerProvider.get(), configUseCaseProvider.get(), brandColorUseCaseProvider.get());
    }

    public static FilterTabsVM_Factory create(
            Provider<GetFilterTabsMetadataUseCase> metadataUseCaseProvider,
            Provider<OWManager> owManagerProvider,
            Provider<GetConfigUseCase> configUseCaseProvider,
            Provider<GetBrandColorUseCase> brandColorUseCaseProvider) {
        return new FilterTabsVM_Factory(metadataUseCaseProvider, owManagerProvider, configUseCaseProvider, brandColorUseCaseProvider);
    }

    public static FilterTabsVM newInstance(GetFilterTabsMetadataUseCase metadataUseCase, OWManager owManager,
            GetConfigUseCase configUseCase, GetBrandColorUseCase brandColorUseCase) {
        return new FilterTabsVM(metadataUseCase, owManager, configUseCase, brandColorUseCase);
    }
}
