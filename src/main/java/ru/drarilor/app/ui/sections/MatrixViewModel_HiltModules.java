/*
 * Registers MatrixViewModel in two Dagger map multibindings keyed lazily by its class. KeyModule
 * puts a true marker under the key, and BindsModule maps the same key to the injected
 * MatrixViewModel typed as ViewModel.
 */
package ru.drarilor.app.ui.sections;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MatrixViewModel_HiltModules {
  /**
   * Private constructor; the outer class only groups the two modules.
   */
  private MatrixViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(MatrixViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(MatrixViewModel.class)
    public abstract ViewModel binds(MatrixViewModel vm);
  }
}
