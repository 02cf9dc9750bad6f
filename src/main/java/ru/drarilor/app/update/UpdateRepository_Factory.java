/*
 * Builds UpdateRepository instances for Dagger from four providers: an Android Context, the
 * TatiApi, an OkHttpClient and a ClientLogReporter. get resolves each provider and passes the
 * results to newInstance, which calls the constructor in that same order. create is the static
 * entry that wraps a set of providers in a new factory, and newInstance builds directly from ready
 * dependencies.
 */
package ru.drarilor.app.update;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.drarilor.app.data.api.TatiApi;
import ru.drarilor.app.logging.ClientLogReporter;

public final class UpdateRepository_Factory implements Factory<UpdateRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<TatiApi> apiProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<ClientLogReporter> logReporterProvider;

  public UpdateRepository_Factory(Provider<Context> contextProvider,
      Provider<TatiApi> apiProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<ClientLogReporter> logReporterProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.logReporterProvider = logReporterProvider;
  }

  @Override
  public UpdateRepository get() {
    // Providers are resolved left to right on each call, and nothing is cached here, so every call
    // yields a new repository.
    return newInstance(contextProvider.get(), apiProvider.get(), okHttpClientProvider.get(), logReporterProvider.get());
  }

  public static UpdateRepository_Factory create(Provider<Context> contextProvider,
      Provider<TatiApi> apiProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<ClientLogReporter> logReporterProvider) {
    return new UpdateRepository_Factory(contextProvider, apiProvider, okHttpClientProvider, logReporterProvider);
  }

  public static UpdateRepository newInstance(Context context, TatiApi api,
      OkHttpClient okHttpClient, ClientLogReporter logReporter) {
    return new UpdateRepository(context, api, okHttpClient, logReporter);
  }
}
