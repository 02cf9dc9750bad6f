/*
 * Supplies ChatRepository objects to Dagger by resolving three providers at get() time: the API,
 * an OkHttpClient and the SessionStore. It hands them to the repository constructor in that order.
 */
package ru.drarilor.app.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.drarilor.app.data.api.TatiApi;
import ru.drarilor.app.data.session.SessionStore;

/**
 * The factory holds only providers, so nothing is resolved until get() runs, and creating the
 * factory does not touch the network client or the session.
 */
public final class ChatRepository_Factory implements Factory<ChatRepository> {
  private final Provider<TatiApi> apiProvider;

  private final Provider<OkHttpClient> okHttpProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  public ChatRepository_Factory(Provider<TatiApi> apiProvider,
      Provider<OkHttpClient> okHttpProvider, Provider<SessionStore> sessionStoreProvider) {
    this.apiProvider = apiProvider;
    this.okHttpProvider = okHttpProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  @Override
  public ChatRepository get() {
    // Providers are resolved in argument order on each call. Every get() therefore yields a new
    // repository built from whatever instances those providers return.
    return newInstance(apiProvider.get(), okHttpProvider.get(), sessionStoreProvider.get());
  }

  public static ChatRepository_Factory create(Provider<TatiApi> apiProvider,
      Provider<OkHttpClient> okHttpProvider, Provider<SessionStore> sessionStoreProvider) {
    return new ChatRepository_Factory(apiProvider, okHttpProvider, sessionStoreProvider);
  }

  public static ChatRepository newInstance(TatiApi api, OkHttpClient okHttp,
      SessionStore sessionStore) {
    return new ChatRepository(api, okHttp, sessionStore);
  }
}
