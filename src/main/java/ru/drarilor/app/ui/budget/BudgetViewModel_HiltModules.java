/*
 * Adds BudgetViewModel to two class-keyed map bindings. BindsModule maps the class to the view
 * model as a ViewModel, and KeyModule maps the same key to the constant true.
 */
package ru.drarilor.app.ui.budget;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BudgetViewModel_HiltModules {
  private BudgetViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BudgetViewModel.class)
    public abstract ViewModel binds(BudgetViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BudgetViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
