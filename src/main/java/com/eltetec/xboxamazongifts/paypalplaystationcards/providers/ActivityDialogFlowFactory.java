/*
 * Builds ActivityDialogFlow objects on every request by pulling a DialogManager and a CoinStore
 * from their providers and handing both to AppModule.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.providers;

import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.ActivityDialogFlow;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.CoinStore;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.DialogManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityDialogFlowFactory implements Factory<ActivityDialogFlow> {
  private final AppModule module;

  /**
   * Consulted on each get(), so every flow receives whatever instance this provider yields at that
   * moment.
   */
  private final Provider<DialogManager> dialogManagerProvider;

  private final Provider<CoinStore> coinStoreProvider;

  public ActivityDialogFlowFactory(
      AppModule module,
      Provider<DialogManager> dialogManagerProvider,
      Provider<CoinStore> coinStoreProvider) {
    assert module != null;
    this.module = module;
    assert dialogManagerProvider != null;
    this.dialogManagerProvider = dialogManagerProvider;
    assert coinStoreProvider != null;
    this.coinStoreProvider = coinStoreProvider;
  }

  @Override
  public ActivityDialogFlow get() {
    // Arguments are evaluated left to right, so the DialogManager is obtained before the
    // CoinStore; a null flow from the module fails with the message below instead of being
    // returned.
    return Preconditions.checkNotNull(
        module.provideActivityDialogFlow(dialogManagerProvider.get(), coinStoreProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that AppComponent uses when wiring its providers.
   */
  public static Factory<ActivityDialogFlow> create(
      AppModule module,
      Provider<DialogManager> dialogManagerProvider,
      Provider<CoinStore> coinStoreProvider) {
    return new ActivityDialogFlowFactory(module, dialogManagerProvider, coinStoreProvider);
  }
}
