/*
 * Builds SampleUseCase objects: get() pulls a SampleRepository from the stored provider and passes
 * it to the constructor through newInstance, so each call yields a new use case.
 */
package landaZo.core.sample.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.sample.data.repositories.SampleRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SampleUseCase_Factory implements Factory<SampleUseCase> {
    public final Provider<SampleRepository> repositoryProvider;

    public SampleUseCase_Factory(Provider<SampleRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public SampleUseCase get() {
        // The repository is fetched when get() runs, not when the factory is built, so the new use
        // case holds whatever the provider returns at that moment.
        return newInstance(repositoryProvider.get());
    }

    public static SampleUseCase_Factory create(Provider<SampleRepository> repositoryProvider) {
        return new SampleUseCase_Factory(repositoryProvider);
    }

    public static SampleUseCase newInstance(SampleRepository repository) {
        return new SampleUseCase(repository);
    }
}
