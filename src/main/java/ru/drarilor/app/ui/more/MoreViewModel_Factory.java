/*
 * Creates MoreViewModel for Dagger from one AppPreferences provider: the provider is queried on
 * each get() and the resulting preferences are passed to newInstance, which constructs a new view
 * model, while create() merely wraps the provider.
 */
package ru.drarilor.app.ui.more;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.drarilor.app.ui.preferences.AppPreferences;

public final class MoreViewModel_Factory implements Factory<MoreViewModel> {
  private final Provider<AppPreferences> preferencesProvider;

  public MoreViewModel_Factory(Provider<AppPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public MoreViewModel get() {
    return newInstance(preferencesProvider.get());
  }

  public static MoreViewModel_Factory create(Provider<AppPreferences> preferencesProvider) {
    return new MoreViewModel_Factory(preferencesProvider);
  }

  public static MoreViewModel newInstance(AppPreferences preferences) {
    return new MoreViewModel(preferences);
  }
}
