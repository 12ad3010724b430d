package com.eltetec.xboxamazongifts.paypalplaystationcards.screens.dialogs;

import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.CoinStore;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.DialogManager;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.PreferencesStore;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.RetrofitManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills four fields of a SignupDialog. sessionProvider gives RetrofitManager, apiProvider
 * PreferencesStore, analyticsProvider CoinStore and userProvider DialogManager.
 */
public final class SignupDialogMembersInjector implements MembersInjector<SignupDialog> {
  private final Provider<RetrofitManager> sessionProvider;

  private final Provider<PreferencesStore> apiProvider;

  private final Provider<CoinStore> analyticsProvider;

  private final Provider<DialogManager> userProvider;

  public SignupDialogMembersInjector(Provider<RetrofitManager> sessionProvider,
      Provider<PreferencesStore> apiProvider, Provider<CoinStore> analyticsProvider,
      Provider<DialogManager> userProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider only throws
    // NullPointerException at the first injection.
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  public static MembersInjector<SignupDialog> create(Provider<RetrofitManager> sessionProvider,
      Provider<PreferencesStore> apiProvider, Provider<CoinStore> analyticsProvider,
      Provider<DialogManager> userProvider) {
    return new SignupDialogMembersInjector(sessionProvider, apiProvider, analyticsProvider, userProvider);
  }

  @Override
  public void injectMembers(SignupDialog instance) {
    injectSignupDialog(instance);
  }

  public void injectSignupDialog(SignupDialog instance) {
    // A null instance is rejected before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigned in this order, with one get() each. If a later get() throws, the fields before it
    // stay set.
    instance.retrofitManager = sessionProvider.get();
    instance.preferencesStore = apiProvider.get();
    instance.coinStore = analyticsProvider.get();
    instance.dialogManager = userProvider.get();
  }
}
