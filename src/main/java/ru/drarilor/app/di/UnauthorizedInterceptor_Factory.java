/*
 * Builds UnauthorizedInterceptor from a SessionStore instance and a ClientLogReporter provider.
 * get() resolves the session store eagerly but hands over the reporter provider unresolved.
 * Creating the interceptor therefore does not create a ClientLogReporter, or the TatiApi that the
 * reporter's factory needs.
 */
package ru.drarilor.app.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.drarilor.app.data.session.SessionStore;
import ru.drarilor.app.logging.ClientLogReporter;

public final class UnauthorizedInterceptor_Factory implements Factory<UnauthorizedInterceptor> {
  private final Provider<SessionStore> sessionStoreProvider;

  private final Provider<ClientLogReporter> logReporterProvider;

  public UnauthorizedInterceptor_Factory(Provider<SessionStore> sessionStoreProvider,
      Provider<ClientLogReporter> logReporterProvider) {
    this.sessionStoreProvider = sessionStoreProvider;
    this.logReporterProvider = logReporterProvider;
  }

  @Override
  public UnauthorizedInterceptor get() {
    // logReporterProvider is passed as-is rather than through get(), so the interceptor decides
    // when, or whether, a reporter is resolved.
    return newInstance(sessionStoreProvider.get(), logReporterProvider);
  }

  public static UnauthorizedInterceptor_Factory create(Provider<SessionStore> sessionStoreProvider,
      Provider<ClientLogReporter> logReporterProvider) {
    return new UnauthorizedInterceptor_Factory(sessionStoreProvider, logReporterProvider);
  }

  public static UnauthorizedInterceptor newInstance(SessionStore sessionStore,
      Provider<ClientLogReporter> logReporterProvider) {
    return new UnauthorizedInterceptor(sessionStore, logReporterProvider);
  }
}
