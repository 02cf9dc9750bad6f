/*
 * Builds AdminViewModel instances for Dagger by resolving a PagesRepository from the stored
 * provider on each get call and passing it to newInstance. Each call therefore yields a new view
 * model.
 */
package ru.drarilor.app.ui.sections;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.drarilor.app.data.repository.PagesRepository;

public final class AdminViewModel_Factory implements Factory<AdminViewModel> {
  private final Provider<PagesRepository> repoProvider;

  public AdminViewModel_Factory(Provider<PagesRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public AdminViewModel get() {
    // The provider is queried on every call, and the result is not kept here.
    return newInstance(repoProvider.get());
  }

  public static AdminViewModel_Factory create(Provider<PagesRepository> repoProvider) {
    return new AdminViewModel_Factory(repoProvider);
  }

  /**
   * Lets callers that already hold a repository construct the view model directly.
   */
  public static AdminViewModel newInstance(PagesRepository repo) {
    return new AdminViewModel(repo);
  }
}
