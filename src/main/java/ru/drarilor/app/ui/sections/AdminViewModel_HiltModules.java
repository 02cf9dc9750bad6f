/*
 * Registers AdminViewModel in two Dagger map multibindings sharing one lazy class key. KeyModule
 * puts a true marker under that key, and BindsModule binds the injected AdminViewModel to the same
 * key as a ViewModel.
 */
package ru.drarilor.app.ui.sections;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AdminViewModel_HiltModules {
  /**
   * Private constructor; the outer class only groups the two modules.
   */
  private AdminViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(AdminViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(AdminViewModel.class)
    public abstract ViewModel binds(AdminViewModel vm);
  }
}
