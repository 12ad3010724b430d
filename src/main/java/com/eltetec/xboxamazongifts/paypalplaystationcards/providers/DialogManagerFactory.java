/*
 * Supplies DialogManager objects by delegating each request to AppModule and rejecting a null
 * result.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.providers;

import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.DialogManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DialogManagerFactory implements Factory<DialogManager> {
  private final AppModule module;

  public DialogManagerFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public DialogManager get() {
    // Nothing is cached, so each call yields the new instance AppModule constructs; AppComponent's
    // injectors and ActivityDialogFlowFactory both pull from this.
    return Preconditions.checkNotNull(
        module.provideDialogManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DialogManager> create(AppModule module) {
    return new DialogManagerFactory(module);
  }
}
