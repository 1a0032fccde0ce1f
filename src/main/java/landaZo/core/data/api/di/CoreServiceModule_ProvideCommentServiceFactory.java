/*
 * Bridges CoreServiceModule.provideCommentService to Dagger's Factory contract for CommentService.
 * The factory holds only the module and a Retrofit provider and creates nothing itself. get
 * resolves Retrofit, passes it to the module, and sends the result through a non-null check.
 */
package landaZo.core.data.api.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

import landaZo.core.data.api.service.CommentService;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CoreServiceModule_ProvideCommentServiceFactory implements Factory<CommentService> {
  public final CoreServiceModule module;

  public final Provider<Retrofit> retrofitProvider;

  public CoreServiceModule_ProvideCommentServiceFactory(CoreServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CommentService get() {
    // Nothing is cached, so a second get call repeats both the Retrofit lookup and the module
    // call.
    return provideCommentService(module, retrofitProvider.get());
  }

  public static CoreServiceModule_ProvideCommentServiceFactory create(CoreServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new CoreServiceModule_ProvideCommentServiceFactory(module, retrofitProvider);
  }

  public static CommentService provideCommentService(CoreServiceModule instance, Retrofit retrofit) {
    // If the module returns null, a NullPointerException is thrown here.
    return Preconditions.checkNotNullFromProvides(instance.provideCommentService(retrofit));
  }
}
