/*
 * Supplies PreferencesStore objects by asking AppModule, which constructs each one with the
 * module's Context.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.providers;

import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.PreferencesStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreferencesStoreFactory implements Factory<PreferencesStore> {
  private final AppModule module;

  public PreferencesStoreFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public PreferencesStore get() {
    // Every call yields a new store; several injectors in AppComponent share this provider, not a
    // store instance, and a null from the module fails here.
    return Preconditions.checkNotNull(
        module.providePreferencesStore(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PreferencesStore> create(AppModule module) {
    return new PreferencesStoreFactory(module);
  }
}
