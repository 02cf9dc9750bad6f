/*
 * Registers NotesViewModel in two Dagger map multibindings under the same lazy class key.
 * KeyModule adds a true marker entry for that key, and BindsModule maps the key to the injected
 * NotesViewModel typed as ViewModel.
 */
package ru.drarilor.app.ui.notes;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NotesViewModel_HiltModules {
  /**
   * The private constructor blocks instantiation; the outer class only groups the two nested
   * modules.
   */
  private NotesViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(NotesViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(NotesViewModel.class)
    public abstract ViewModel binds(NotesViewModel vm);
  }
}
