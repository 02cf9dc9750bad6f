/*
 * Creates MainViewModel for Dagger from a single PagesRepository provider: create() only stores
 * the provider, and get() resolves it and passes the result to newInstance, which constructs a new
 * view model on each call.
 */
package ru.drarilor.app.ui.main;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.drarilor.app.data.repository.PagesRepository;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<PagesRepository> pagesProvider;

  public MainViewModel_Factory(Provider<PagesRepository> pagesProvider) {
    this.pagesProvider = pagesProvider;
  }

  @Override
  public MainViewModel get() {
    return newInstance(pagesProvider.get());
  }

  public static MainViewModel_Factory create(Provider<PagesRepository> pagesProvider) {
    return new MainViewModel_Factory(pagesProvider);
  }

  public static MainViewModel newInstance(PagesRepository pages) {
    return new MainViewModel(pages);
  }
}
