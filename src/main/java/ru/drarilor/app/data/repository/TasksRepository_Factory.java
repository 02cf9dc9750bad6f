/*
 * Produces TasksRepository for injection. The TatiApi provider is read only when get() is called,
 * and its value goes straight into the repository constructor.
 */
package ru.drarilor.app.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.drarilor.app.data.api.TatiApi;

public final class TasksRepository_Factory implements Factory<TasksRepository> {
  private final Provider<TatiApi> apiProvider;

  public TasksRepository_Factory(Provider<TatiApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public TasksRepository get() {
    return newInstance(apiProvider.get());
  }

  /**
   * Only wraps the provider and does not resolve it.
   */
  public static TasksRepository_Factory create(Provider<TatiApi> apiProvider) {
    return new TasksRepository_Factory(apiProvider);
  }

  public static TasksRepository newInstance(TatiApi api) {
    return new TasksRepository(api);
  }
}
