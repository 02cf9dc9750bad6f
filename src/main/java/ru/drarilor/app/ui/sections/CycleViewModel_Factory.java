/*
 * Creates CycleViewModel instances for Dagger. Each call to get fetches a PagesRepository from the
 * stored provider and forwards it to newInstance, which constructs a new view model.
 */
package ru.drarilor.app.ui.sections;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.drarilor.app.data.repository.PagesRepository;

public final class CycleViewModel_Factory implements Factory<CycleViewModel> {
  private final Provider<PagesRepository> repoProvider;

  public CycleViewModel_Factory(Provider<PagesRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public CycleViewModel get() {
    // The provider is called on every get, and the result is not stored.
    return newInstance(repoProvider.get());
  }

  public static CycleViewModel_Factory create(Provider<PagesRepository> repoProvider) {
    return new CycleViewModel_Factory(repoProvider);
  }

  /**
   * Static entry point for callers that already hold a repository.
   */
  public static CycleViewModel newInstance(PagesRepository repo) {
    return new CycleViewModel(repo);
  }
}
