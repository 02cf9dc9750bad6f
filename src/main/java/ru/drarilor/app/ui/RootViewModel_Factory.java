/*
 * Constructs RootViewModel from an AuthRepository and the SessionStore. get() resolves both
 * providers at call time and passes them to newInstance, which calls the constructor. The factory
 * keeps no instance, so each call yields a new view model.
 */
package ru.drarilor.app.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.drarilor.app.data.repository.AuthRepository;
import ru.drarilor.app.data.session.SessionStore;

public final class RootViewModel_Factory implements Factory<RootViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  public RootViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<SessionStore> sessionStoreProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  @Override
  public RootViewModel get() {
    return newInstance(authRepositoryProvider.get(), sessionStoreProvider.get());
  }

  public static RootViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<SessionStore> sessionStoreProvider) {
    return new RootViewModel_Factory(authRepositoryProvider, sessionStoreProvider);
  }

  /**
   * Static entry point that bypasses providers, for callers that already hold both dependencies;
   * the argument order matches the constructor.
   */
  public static RootViewModel newInstance(AuthRepository authRepository,
      SessionStore sessionStore) {
    return new RootViewModel(authRepository, sessionStore);
  }
}
