/*
 * Creates EnableCreateCommentNewDesignUseCase objects from a LandaZoSdkManager. get() resolves the
 * provider and newInstance does the construction.
 */
package landaZo.core.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import landaZo.core.LandaZoSdkManager;

public final class EnableCreateCommentNewDesignUseCase_Factory implements Factory<EnableCreateCommentNewDesignUseCase> {
  public final Provider<LandaZoSdkManager> landaZoSdkManagerProvider;

  public EnableCreateCommentNewDesignUseCase_Factory(
      Provider<LandaZoSdkManager> landaZoSdkManagerProvider) {
    this.landaZoSdkManagerProvider = landaZoSdkManagerProvider;
  }

  /**
   * No instance is held. Every call resolves the LandaZoSdkManager provider again and wraps the
   * result in a new EnableCreateCommentNewDesignUseCase.
   */
  @Override
  public EnableCreateCommentNewDesignUseCase get() {
    return newInstance(landaZoSdkManagerProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; the provider is kept as given and is first
   * used in get().
   */
  public static EnableCreateCommentNewDesignUseCase_Factory create(
      Provider<LandaZoSdkManager> landaZoSdkManagerProvider) {
    return new EnableCreateCommentNewDesignUseCase_Factory(landaZoSdkManagerProvider);
  }

  /**
   * Constructs directly from a LandaZoSdkManager already in hand, without any provider.
   */
  public static EnableCreateCommentNewDesignUseCase newInstance(LandaZoSdkManager landaZoSdkManager) {
    return new EnableCreateCommentNewDesignUseCase(landaZoSdkManager);
  }
}
