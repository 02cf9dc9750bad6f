/*
 * Gives Dagger the boxed true marker from CycleViewModel_HiltModules.KeyModule.provide. The create
 * method always returns one shared instance, which a nested holder class initialises on first use.
 */
package ru.drarilor.app.ui.sections;

import dagger.internal.Factory;

public final class CycleViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CycleViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CycleViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Class initialisation of this holder runs once and is thread-safe, so every call to create sees
   * the same INSTANCE.
   */
  private static final class InstanceHolder {
    private static final CycleViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CycleViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
