/*
 * Hands a SignupDialog the same four collaborators a PromocodeDialog receives: network,
 * preferences, coins and dialogs. Providers are captured once, by the constructor or by create.
 * Each injectMembers call then reads every provider and stores the values in the dialog's fields,
 * so the dialog needs no construction code of its own for them.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.screens.dialogs;

import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.CoinStore;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.DialogManager;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.PreferencesStore;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.RetrofitManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills four fields of a SignupDialog.
 */
public final class SignupDialogMembersInjector implements MembersInjector<SignupDialog> {
  private final Provider<RetrofitManager> retrofitManagerProvider;

  private final Provider<PreferencesStore> preferencesStoreProvider;

  private final Provider<CoinStore> coinStoreProvider;

  private final Provider<DialogManager> dialogManagerProvider;

  /**
   * Each assert runs only when JVM assertions are enabled. Otherwise a null provider goes
   * unnoticed until injection calls get on it and throws a NullPointerException.
   */
  public SignupDialogMembersInjector(Provider<RetrofitManager> retrofitManagerProvider,
      Provider<PreferencesStore> preferencesStoreProvider, Provider<CoinStore> coinStoreProvider,
      Provider<DialogManager> dialogManagerProvider) {
    assert retrofitManagerProvider != null;
    this.retrofitManagerProvider = retrofitManagerProvider;
    assert preferencesStoreProvider != null;
    this.preferencesStoreProvider = preferencesStoreProvider;
    assert coinStoreProvider != null;
    this.coinStoreProvider = coinStoreProvider;
    assert dialogManagerProvider != null;
    this.dialogManagerProvider = dialogManagerProvider;
  }

  public static MembersInjector<SignupDialog> create(Provider<RetrofitManager> retrofitManagerProvider,
      Provider<PreferencesStore> preferencesStoreProvider, Provider<CoinStore> coinStoreProvider,
      Provider<DialogManager> dialogManagerProvider) {
    return new SignupDialogMembersInjector(retrofitManagerProvider, preferencesStoreProvider, coinStoreProvider, dialogManagerProvider);
  }

  @Override
  public void injectMembers(SignupDialog instance) {
    injectSignupDialog(instance);
  }

  /**
   * The null check comes first, so a missing dialog never triggers provider calls. After that, the
   * fields are set in declaration order, and an exception from one provider leaves the later
   * fields untouched.
   */
  public void injectSignupDialog(SignupDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned directly, so SignupDialog must keep them non-private and reachable from
    // this package.
    instance.retrofitManager = retrofitManagerProvider.get();
    instance.preferencesStore = preferencesStoreProvider.get();
    instance.coinStore = coinStoreProvider.get();
    instance.dialogManager = dialogManagerProvider.get();
  }
}
