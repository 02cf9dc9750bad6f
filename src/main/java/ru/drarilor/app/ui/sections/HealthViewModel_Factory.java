/*
 * Builds HealthViewModel instances for Dagger. The get method resolves a PagesRepository from the
 * stored provider and passes it to newInstance, so every get returns a new view model.
 */
package ru.drarilor.app.ui.sections;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.drarilor.app.data.repository.PagesRepository;

public final class HealthViewModel_Factory implements Factory<HealthViewModel> {
  private final Provider<PagesRepository> repoProvider;

  public HealthViewModel_Factory(Provider<PagesRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public HealthViewModel get() {
    // The provider is consulted again on each call, and this factory holds nothing between calls.
    return newInstance(repoProvider.get());
  }

  public static HealthViewModel_Factory create(Provider<PagesRepository> repoProvider) {
    return new HealthViewModel_Factory(repoProvider);
  }

  /**
   * Lets code that already has a PagesRepository construct the view model without a provider.
   */
  public static HealthViewModel newInstance(PagesRepository repo) {
    return new HealthViewModel(repo);
  }
}
