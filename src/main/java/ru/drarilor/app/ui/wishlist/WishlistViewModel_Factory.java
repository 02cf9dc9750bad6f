/*
 * Builds WishlistViewModel instances for Dagger: get fetches a PagesRepository from the stored
 * provider and passes it to newInstance, which calls the constructor.
 */
package ru.drarilor.app.ui.wishlist;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.drarilor.app.data.repository.PagesRepository;

public final class WishlistViewModel_Factory implements Factory<WishlistViewModel> {
  private final Provider<PagesRepository> pagesProvider;

  public WishlistViewModel_Factory(Provider<PagesRepository> pagesProvider) {
    this.pagesProvider = pagesProvider;
  }

  @Override
  public WishlistViewModel get() {
    // The provider is resolved on every call and a new view model built each time; any reuse of
    // the repository comes from the provider's scope.
    return newInstance(pagesProvider.get());
  }

  public static WishlistViewModel_Factory create(Provider<PagesRepository> pagesProvider) {
    return new WishlistViewModel_Factory(pagesProvider);
  }

  public static WishlistViewModel newInstance(PagesRepository pages) {
    return new WishlistViewModel(pages);
  }
}
