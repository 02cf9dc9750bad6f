/*
 * Builds ProfileViewModel instances for Dagger from four providers. Each call to get resolves the
 * Context, PagesRepository, AuthRepository and ClientLogReporter providers and passes the results
 * to newInstance, which calls the constructor with the same argument order.
 */
package ru.drarilor.app.ui.profile;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.drarilor.app.data.repository.AuthRepository;
import ru.drarilor.app.data.repository.PagesRepository;
import ru.drarilor.app.logging.ClientLogReporter;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  /**
   * All four providers are fixed at construction, and get asks each one again on every call
   * instead of caching its result.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<PagesRepository> pagesProvider;

  private final Provider<AuthRepository> authProvider;

  private final Provider<ClientLogReporter> logReporterProvider;

  public ProfileViewModel_Factory(Provider<Context> appContextProvider,
      Provider<PagesRepository> pagesProvider, Provider<AuthRepository> authProvider,
      Provider<ClientLogReporter> logReporterProvider) {
    this.appContextProvider = appContextProvider;
    this.pagesProvider = pagesProvider;
    this.authProvider = authProvider;
    this.logReporterProvider = logReporterProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Java evaluates these arguments left to right, so if one provider throws, the later providers
    // are not called and no view model is built.
    return newInstance(appContextProvider.get(), pagesProvider.get(), authProvider.get(), logReporterProvider.get());
  }

  public static ProfileViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<PagesRepository> pagesProvider, Provider<AuthRepository> authProvider,
      Provider<ClientLogReporter> logReporterProvider) {
    return new ProfileViewModel_Factory(appContextProvider, pagesProvider, authProvider, logReporterProvider);
  }

  /**
   * Static route for callers that already hold all four dependencies; the parameter order mirrors
   * both create and the constructor.
   */
  public static ProfileViewModel newInstance(Context appContext, PagesRepository pagesRepository,
      AuthRepository authRepository, ClientLogReporter logReporter) {
    return new ProfileViewModel(appContext, pagesRepository, authRepository, logReporter);
  }
}
