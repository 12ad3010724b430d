/*
 * Supplies RetrofitManager objects by delegating each request to AppModule, which needs no Context
 * for them.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.providers;

import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.RetrofitManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RetrofitManagerFactory implements Factory<RetrofitManager> {
  private final AppModule module;

  public RetrofitManagerFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public RetrofitManager get() {
    // Creates a new manager on every call; a null from the module stops here with the message
    // instead of reaching a screen.
    return Preconditions.checkNotNull(
        module.provideRetrofitManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RetrofitManager> create(AppModule module) {
    return new RetrofitManagerFactory(module);
  }
}
