/*
 * Supplies a LoginDialog with its network, preference, coin, dialog, history and achievement
 * collaborators, so the dialog does not build them itself. The constructor, or the static create
 * factory, keeps one Provider for each. On injectMembers, each provider is asked once and its
 * value is written straight into the matching field. The providers, not this class, decide how
 * widely those objects are shared.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.screens.dialogs;

import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.CoinStore;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.DialogManager;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.PreferencesStore;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.RetrofitManager;
import com.eltetec.xboxamazongifts.paypalplaystationcards.db.database.AchievementsDatabase;
import com.eltetec.xboxamazongifts.paypalplaystationcards.db.database.HistoryDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills six fields of a LoginDialog.
 */
public final class LoginDialogMembersInjector implements MembersInjector<LoginDialog> {
  private final Provider<RetrofitManager> retrofitManagerProvider;

  private final Provider<PreferencesStore> preferencesStoreProvider;

  private final Provider<CoinStore> coinStoreProvider;

  private final Provider<DialogManager> dialogManagerProvider;

  private final Provider<HistoryDatabase> historyDatabaseProvider;

  private final Provider<AchievementsDatabase> achievementsDatabaseProvider;

  /**
   * The six parameters all have distinct Provider types, so passing them in the wrong order fails
   * to compile. Each non-null check is an assert, so it is skipped when assertions are disabled. A
   * null provider then only fails with a NullPointerException at injection time.
   */
  public LoginDialogMembersInjector(Provider<RetrofitManager> retrofitManagerProvider,
      Provider<PreferencesStore> preferencesStoreProvider, Provider<CoinStore> coinStoreProvider,
      Provider<DialogManager> dialogManagerProvider, Provider<HistoryDatabase> historyDatabaseProvider,
      Provider<AchievementsDatabase> achievementsDatabaseProvider) {
    assert retrofitManagerProvider != null;
    this.retrofitManagerProvider = retrofitManagerProvider;
    assert preferencesStoreProvider != null;
    this.preferencesStoreProvider = preferencesStoreProvider;
    assert coinStoreProvider != null;
    this.coinStoreProvider = coinStoreProvider;
    assert dialogManagerProvider != null;
    this.dialogManagerProvider = dialogManagerProvider;
    assert historyDatabaseProvider != null;
    this.historyDatabaseProvider = historyDatabaseProvider;
    assert achievementsDatabaseProvider != null;
    this.achievementsDatabaseProvider = achievementsDatabaseProvider;
  }

  /**
   * A static factory that returns the interface type and adds nothing beyond the constructor.
   */
  public static MembersInjector<LoginDialog> create(Provider<RetrofitManager> retrofitManagerProvider,
      Provider<PreferencesStore> preferencesStoreProvider, Provider<CoinStore> coinStoreProvider,
      Provider<DialogManager> dialogManagerProvider, Provider<HistoryDatabase> historyDatabaseProvider,
      Provider<AchievementsDatabase> achievementsDatabaseProvider) {
    return new LoginDialogMembersInjector(retrofitManagerProvider, preferencesStoreProvider, coinStoreProvider, dialogManagerProvider, historyDatabaseProvider, achievementsDatabaseProvider);
  }

  @Override
  public void injectMembers(LoginDialog instance) {
    injectLoginDialog(instance);
  }

  /**
   * A null dialog is rejected before any provider is asked for a value. The six assignments then
   * run in declaration order. If one provider's get throws, the fields before it are already set
   * and the ones after it keep their old values.
   */
  public void injectLoginDialog(LoginDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned directly, so LoginDialog must keep all six non-private and visible
    // within this package.
    instance.retrofitManager = retrofitManagerProvider.get();
    instance.preferencesStore = preferencesStoreProvider.get();
    instance.coinStore = coinStoreProvider.get();
    instance.dialogManager = dialogManagerProvider.get();
    instance.historyDatabase = historyDatabaseProvider.get();
    instance.achievementsDatabase = achievementsDatabaseProvider.get();
  }
}
