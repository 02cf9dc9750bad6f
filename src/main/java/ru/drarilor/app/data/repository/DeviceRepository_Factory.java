/*
 * Gives Dagger a way to create DeviceRepository: get() resolves the TatiApi provider and passes
 * the result to newInstance, which calls the constructor directly.
 */
package ru.drarilor.app.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.drarilor.app.data.api.TatiApi;

public final class DeviceRepository_Factory implements Factory<DeviceRepository> {
  private final Provider<TatiApi> apiProvider;

  public DeviceRepository_Factory(Provider<TatiApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public DeviceRepository get() {
    return newInstance(apiProvider.get());
  }

  public static DeviceRepository_Factory create(Provider<TatiApi> apiProvider) {
    return new DeviceRepository_Factory(apiProvider);
  }

  /**
   * Static, so callers already holding a TatiApi can build the repository without going through a
   * provider.
   */
  public static DeviceRepository newInstance(TatiApi api) {
    return new DeviceRepository(api);
  }
}
