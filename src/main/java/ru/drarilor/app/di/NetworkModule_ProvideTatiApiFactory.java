/*
 * Exposes the TatiApi binding. get() resolves a Retrofit instance and passes it to
 * NetworkModule.INSTANCE.provideTatiApi, whose result is null-checked before being returned.
 */
package ru.drarilor.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.drarilor.app.data.api.TatiApi;

public final class NetworkModule_ProvideTatiApiFactory implements Factory<TatiApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideTatiApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TatiApi get() {
    return provideTatiApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideTatiApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideTatiApiFactory(retrofitProvider);
  }

  public static TatiApi provideTatiApi(Retrofit retrofit) {
    // A null from the module method raises NullPointerException here instead of reaching the
    // classes that inject TatiApi.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideTatiApi(retrofit));
  }
}
