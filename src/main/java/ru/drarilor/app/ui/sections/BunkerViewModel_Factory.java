/*
 * Produces BunkerViewModel instances for Dagger. The get method takes a PagesRepository from the
 * stored provider on every call and passes it to newInstance, so no view model is reused between
 * calls.
 */
package ru.drarilor.app.ui.sections;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.drarilor.app.data.repository.PagesRepository;

public final class BunkerViewModel_Factory implements Factory<BunkerViewModel> {
  private final Provider<PagesRepository> repoProvider;

  public BunkerViewModel_Factory(Provider<PagesRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public BunkerViewModel get() {
    // The repository lookup repeats on each call, and this class caches nothing.
    return newInstance(repoProvider.get());
  }

  public static BunkerViewModel_Factory create(Provider<PagesRepository> repoProvider) {
    return new BunkerViewModel_Factory(repoProvider);
  }

  /**
   * Direct construction path for code that already owns a PagesRepository and has no provider.
   */
  public static BunkerViewModel newInstance(PagesRepository repo) {
    return new BunkerViewModel(repo);
  }
}
