/*
 * Supplies CoinStore objects by asking AppModule for one on every get().
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.providers;

import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.CoinStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoinStoreFactory implements Factory<CoinStore> {
  private final AppModule module;

  public CoinStoreFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CoinStore get() {
    // Since AppModule builds a new CoinStore on each call, no two gets return the same object; a
    // null would fail here with this message.
    return Preconditions.checkNotNull(
        module.provideCoinStore(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CoinStore> create(AppModule module) {
    return new CoinStoreFactory(module);
  }
}
