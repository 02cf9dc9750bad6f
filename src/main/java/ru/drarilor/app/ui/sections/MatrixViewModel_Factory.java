/*
 * Produces MatrixViewModel instances for Dagger. Each call to get obtains a PagesRepository from
 * the stored provider and hands it to newInstance, so every call returns a new view model.
 */
package ru.drarilor.app.ui.sections;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.drarilor.app.data.repository.PagesRepository;

public final class MatrixViewModel_Factory implements Factory<MatrixViewModel> {
  private final Provider<PagesRepository> repoProvider;

  public MatrixViewModel_Factory(Provider<PagesRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public MatrixViewModel get() {
    // The repository is fetched from the provider on every call, and nothing is cached here.
    return newInstance(repoProvider.get());
  }

  public static MatrixViewModel_Factory create(Provider<PagesRepository> repoProvider) {
    return new MatrixViewModel_Factory(repoProvider);
  }

  /**
   * Direct construction for callers that already hold a PagesRepository and have no provider.
   */
  public static MatrixViewModel newInstance(PagesRepository repo) {
    return new MatrixViewModel(repo);
  }
}
