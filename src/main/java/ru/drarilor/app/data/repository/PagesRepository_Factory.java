/*
 * Creates PagesRepository on demand for Dagger. It resolves the injected TatiApi provider inside
 * get() and constructs a new repository around it.
 */
package ru.drarilor.app.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.drarilor.app.data.api.TatiApi;

public final class PagesRepository_Factory implements Factory<PagesRepository> {
  private final Provider<TatiApi> apiProvider;

  public PagesRepository_Factory(Provider<TatiApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public PagesRepository get() {
    // No caching happens here, so each call yields a separate repository instance.
    return newInstance(apiProvider.get());
  }

  public static PagesRepository_Factory create(Provider<TatiApi> apiProvider) {
    return new PagesRepository_Factory(apiProvider);
  }

  public static PagesRepository newInstance(TatiApi api) {
    return new PagesRepository(api);
  }
}
