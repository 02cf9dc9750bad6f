/*
 * Builds WebSessionViewModel instances for Dagger: get takes a SessionStore from the stored
 * provider and passes it to newInstance, which invokes the constructor.
 */
package ru.drarilor.app.ui.web;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.drarilor.app.data.session.SessionStore;

public final class WebSessionViewModel_Factory implements Factory<WebSessionViewModel> {
  private final Provider<SessionStore> sessionStoreProvider;

  public WebSessionViewModel_Factory(Provider<SessionStore> sessionStoreProvider) {
    this.sessionStoreProvider = sessionStoreProvider;
  }

  @Override
  public WebSessionViewModel get() {
    // Each call resolves the provider and creates a fresh view model; sharing of the SessionStore
    // across instances depends on the provider's own scope.
    return newInstance(sessionStoreProvider.get());
  }

  public static WebSessionViewModel_Factory create(Provider<SessionStore> sessionStoreProvider) {
    return new WebSessionViewModel_Factory(sessionStoreProvider);
  }

  public static WebSessionViewModel newInstance(SessionStore sessionStore) {
    return new WebSessionViewModel(sessionStore);
  }
}
