/*
 * Registers WishlistViewModel in Dagger's map multibindings under a lazy class key: the binds
 * module maps it to a ViewModel, and the key module adds a flag to a boolean map.
 */
package ru.drarilor.app.ui.wishlist;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WishlistViewModel_HiltModules {
  private WishlistViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(WishlistViewModel.class)
    public abstract ViewModel binds(WishlistViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(WishlistViewModel.class)
    public static boolean provide() {
      // Always true, so the entry only records that the key exists.
      return true;
    }
  }
}
