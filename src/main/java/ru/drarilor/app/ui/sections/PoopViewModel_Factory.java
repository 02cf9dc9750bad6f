/*
 * Builds PoopViewModel instances for Dagger. The get method pulls a PagesRepository from the
 * stored provider on each call and passes it to newInstance, so every get yields a new view model.
 */
package ru.drarilor.app.ui.sections;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.drarilor.app.data.repository.PagesRepository;

public final class PoopViewModel_Factory implements Factory<PoopViewModel> {
  private final Provider<PagesRepository> repoProvider;

  public PoopViewModel_Factory(Provider<PagesRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PoopViewModel get() {
    // The provider is asked again on every call, and neither result is cached.
    return newInstance(repoProvider.get());
  }

  public static PoopViewModel_Factory create(Provider<PagesRepository> repoProvider) {
    return new PoopViewModel_Factory(repoProvider);
  }

  /**
   * Static path for callers that already own a repository.
   */
  public static PoopViewModel newInstance(PagesRepository repo) {
    return new PoopViewModel(repo);
  }
}
