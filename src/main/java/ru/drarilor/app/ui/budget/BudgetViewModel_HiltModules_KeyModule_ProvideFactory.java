/*
 * Exposes the KeyModule boolean as a Factory. create() returns one shared instance, and get()
 * boxes the constant from KeyModule.provide().
 */
package ru.drarilor.app.ui.budget;

import dagger.internal.Factory;

public final class BudgetViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BudgetViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BudgetViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized on the first create() call, so under JVM class-initialization
   * rules the single instance is built lazily and only once per class loader.
   */
  private static final class InstanceHolder {
    private static final BudgetViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BudgetViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
