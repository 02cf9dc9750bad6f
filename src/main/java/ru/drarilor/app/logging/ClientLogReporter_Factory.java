/*
 * Creates ClientLogReporter from an Android Context and a TatiApi. Both are resolved from
 * providers each time get() runs and are passed to the constructor in that order.
 */
package ru.drarilor.app.logging;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.drarilor.app.data.api.TatiApi;

public final class ClientLogReporter_Factory implements Factory<ClientLogReporter> {
  private final Provider<Context> contextProvider;

  private final Provider<TatiApi> apiProvider;

  public ClientLogReporter_Factory(Provider<Context> contextProvider, Provider<TatiApi> apiProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public ClientLogReporter get() {
    // Resolving apiProvider here means a TatiApi, along with the Retrofit it is built from, must
    // be obtainable whenever a reporter is requested.
    return newInstance(contextProvider.get(), apiProvider.get());
  }

  public static ClientLogReporter_Factory create(Provider<Context> contextProvider,
      Provider<TatiApi> apiProvider) {
    return new ClientLogReporter_Factory(contextProvider, apiProvider);
  }

  public static ClientLogReporter newInstance(Context context, TatiApi api) {
    return new ClientLogReporter(context, api);
  }
}
