/*
 * Builds CalendarRepository instances for the Dagger graph. It pulls a TatiApi from the held
 * provider on every get() call and passes it to the constructor.
 */
package ru.drarilor.app.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.drarilor.app.data.api.TatiApi;

public final class CalendarRepository_Factory implements Factory<CalendarRepository> {
  private final Provider<TatiApi> apiProvider;

  public CalendarRepository_Factory(Provider<TatiApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public CalendarRepository get() {
    // Each call fetches the API anew and constructs a fresh repository, and no instance is cached
    // here.
    return newInstance(apiProvider.get());
  }

  public static CalendarRepository_Factory create(Provider<TatiApi> apiProvider) {
    return new CalendarRepository_Factory(apiProvider);
  }

  public static CalendarRepository newInstance(TatiApi api) {
    return new CalendarRepository(api);
  }
}
