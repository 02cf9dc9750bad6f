/*
 * Builds NotesViewModel instances for Dagger. Each call to get pulls a PagesRepository from the
 * stored provider and passes it to newInstance, so every get returns a new view model.
 */
package ru.drarilor.app.ui.notes;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.drarilor.app.data.repository.PagesRepository;

public final class NotesViewModel_Factory implements Factory<NotesViewModel> {
  private final Provider<PagesRepository> pagesProvider;

  public NotesViewModel_Factory(Provider<PagesRepository> pagesProvider) {
    this.pagesProvider = pagesProvider;
  }

  @Override
  public NotesViewModel get() {
    // The provider is asked again on every call, and nothing here caches the repository or the
    // view model.
    return newInstance(pagesProvider.get());
  }

  public static NotesViewModel_Factory create(Provider<PagesRepository> pagesProvider) {
    return new NotesViewModel_Factory(pagesProvider);
  }

  /**
   * Static path for callers that already hold a repository and do not need the provider.
   */
  public static NotesViewModel newInstance(PagesRepository pagesRepository) {
    return new NotesViewModel(pagesRepository);
  }
}
