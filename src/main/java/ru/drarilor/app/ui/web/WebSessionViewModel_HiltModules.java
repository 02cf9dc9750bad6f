/*
 * Registers WebSessionViewModel in Dagger's map multibindings, keyed lazily by class: one module
 * binds the instance into a ViewModel map, the other adds a flag under the same key.
 */
package ru.drarilor.app.ui.web;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WebSessionViewModel_HiltModules {
  private WebSessionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(WebSessionViewModel.class)
    public abstract ViewModel binds(WebSessionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(WebSessionViewModel.class)
    public static boolean provide() {
      // Constant true; the entry only signals that the key is present.
      return true;
    }
  }
}
