/*
 * Builds UpdateViewModel instances for Dagger: get pulls an UpdateRepository from the stored
 * provider and hands it to newInstance, which calls the constructor directly.
 */
package ru.drarilor.app.ui.update;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.drarilor.app.update.UpdateRepository;

public final class UpdateViewModel_Factory implements Factory<UpdateViewModel> {
  private final Provider<UpdateRepository> updateRepositoryProvider;

  public UpdateViewModel_Factory(Provider<UpdateRepository> updateRepositoryProvider) {
    this.updateRepositoryProvider = updateRepositoryProvider;
  }

  @Override
  public UpdateViewModel get() {
    // The provider is asked again on every call, and a new view model is built each time, so
    // whether the repository is shared depends on that provider's scope.
    return newInstance(updateRepositoryProvider.get());
  }

  public static UpdateViewModel_Factory create(
      Provider<UpdateRepository> updateRepositoryProvider) {
    return new UpdateViewModel_Factory(updateRepositoryProvider);
  }

  public static UpdateViewModel newInstance(UpdateRepository updateRepository) {
    return new UpdateViewModel(updateRepository);
  }
}
