/*
 * Supplies the boolean map entry for WishlistViewModel as a Dagger Factory; get boxes the value
 * returned by KeyModule.provide.
 */
package ru.drarilor.app.ui.wishlist;

import dagger.internal.Factory;

public final class WishlistViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WishlistViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Stateless, so one instance, made when the holder class is first loaded, is returned on every
    // call.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WishlistViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final WishlistViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WishlistViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
