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
 * Fills six fields of a LoginDialog. Match providers by type, not name: sessionProvider gives
 * RetrofitManager, apiProvider PreferencesStore, analyticsProvider CoinStore and userProvider
 * DialogManager.
 */
public final class LoginDialogMembersInjector implements MembersInjector<LoginDialog> {
  private final Provider<RetrofitManager> sessionProvider;

  private final Provider<PreferencesStore> apiProvider;

  private final Provider<CoinStore> analyticsProvider;

  private final Provider<DialogManager> userProvider;

  private final Provider<HistoryDatabase> historyDatabaseProvider;

  private final Provider<AchievementsDatabase> achievementsDatabaseProvider;

  public LoginDialogMembersInjector(Provider<RetrofitManager> sessionProvider,
      Provider<PreferencesStore> apiProvider, Provider<CoinStore> analyticsProvider,
      Provider<DialogManager> userProvider, Provider<HistoryDatabase> historyDatabaseProvider,
      Provider<AchievementsDatabase> achievementsDatabaseProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider gets through
    // and throws NullPointerException on the first injectLoginDialog call.
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
    assert historyDatabaseProvider != null;
    this.historyDatabaseProvider = historyDatabaseProvider;
    assert achievementsDatabaseProvider != null;
    this.achievementsDatabaseProvider = achievementsDatabaseProvider;
  }

  public static MembersInjector<LoginDialog> create(Provider<RetrofitManager> sessionProvider,
      Provider<PreferencesStore> apiProvider, Provider<CoinStore> analyticsProvider,
      Provider<DialogManager> userProvider, Provider<HistoryDatabase> historyDatabaseProvider,
      Provider<AchievementsDatabase> achievementsDatabaseProvider) {
    return new LoginDialogMembersInjector(sessionProvider, apiProvider, analyticsProvider, userProvider, historyDatabaseProvider, achievementsDatabaseProvider);
  }

  @Override
  public void injectMembers(LoginDialog instance) {
    injectLoginDialog(instance);
  }

  public void injectLoginDialog(LoginDialog instance) {
    // A null instance is rejected before any provider is asked, so no dependency is obtained for
    // nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order, with one get() each per call. If a get() throws, the fields
    // already assigned keep their new values and the later ones keep their old ones.
    instance.retrofitManager = sessionProvider.get();
    instance.preferencesStore = apiProvider.get();
    instance.coinStore = analyticsProvider.get();
    instance.dialogManager = userProvider.get();
    instance.historyDatabase = historyDatabaseProvider.get();
    instance.achievementsDatabase = achievementsDatabaseProvider.get();
  }
}
