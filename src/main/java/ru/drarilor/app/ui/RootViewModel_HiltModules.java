/*
 * Registers RootViewModel for Hilt's view model lookup through two modules. BindsModule, installed
 * in the view model component, binds the class into the ViewModel map under its class key.
 * KeyModule, installed in the activity-retained component, adds the same key to a key set with the
 * value true.
 */
package ru.drarilor.app.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RootViewModel_HiltModules {
  private RootViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RootViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(RootViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RootViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is always true, so what this entry contributes is the RootViewModel key itself.
      return true;
    }
  }
}
