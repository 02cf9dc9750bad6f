/*
 * Builds HelpViewModel instances for Dagger: get() draws a TatiApi, a SessionStore and a
 * ClientLogReporter from its providers and hands them to the constructor through newInstance, one
 * new view model per call.
 */
package ru.drarilor.app.ui.help;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.drarilor.app.data.api.TatiApi;
import ru.drarilor.app.data.session.SessionStore;
import ru.drarilor.app.logging.ClientLogReporter;

public final class HelpViewModel_Factory implements Factory<HelpViewModel> {
  private final Provider<TatiApi> apiProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  private final Provider<ClientLogReporter> logReporterProvider;

  public HelpViewModel_Factory(Provider<TatiApi> apiProvider,
      Provider<SessionStore> sessionStoreProvider, Provider<ClientLogReporter> logReporterProvider) {
    this.apiProvider = apiProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.logReporterProvider = logReporterProvider;
  }

  @Override
  public HelpViewModel get() {
    // Dependencies are fetched in constructor order; newInstance also takes them directly for
    // callers that already hold them.
    return newInstance(apiProvider.get(), sessionStoreProvider.get(), logReporterProvider.get());
  }

  /**
   * create only wraps the providers; nothing is resolved until get().
   */
  public static HelpViewModel_Factory create(Provider<TatiApi> apiProvider,
      Provider<SessionStore> sessionStoreProvider, Provider<ClientLogReporter> logReporterProvider) {
    return new HelpViewModel_Factory(apiProvider, sessionStoreProvider, logReporterProvider);
  }

  public static HelpViewModel newInstance(TatiApi api, SessionStore sessionStore,
      ClientLogReporter logReporter) {
    return new HelpViewModel(api, sessionStore, logReporter);
  }
}
