/*
 * Supplies the boolean map entry for WebSessionViewModel as a Dagger Factory, with get boxing the
 * value from KeyModule.provide.
 */
package ru.drarilor.app.ui.web;

import dagger.internal.Factory;

public final class WebSessionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WebSessionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so one instance, created when the holder class is first used,
    // serves every caller.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WebSessionViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final WebSessionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WebSessionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
