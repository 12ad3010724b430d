package com.eltetec.xboxamazongifts.paypalplaystationcards.screens.fragments;

import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.CoinStore;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.DialogManager;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.PreferencesStore;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.ScaleAnimator;
import com.eltetec.xboxamazongifts.paypalplaystationcards.db.database.AchievementsDatabase;
import com.eltetec.xboxamazongifts.paypalplaystationcards.db.database.HistoryDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills BaseFragment's six fields. dashboardProvider gives DialogManager to dataManager,
 * preferencesProvider gives ScaleAnimator to animationsManager, sessionProvider gives
 * PreferencesStore to preferencesManager and analyticsProvider gives CoinStore to coinsManager.
 */
public final class ScreenFragmentMembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<DialogManager> dashboardProvider;

  private final Provider<ScaleAnimator> preferencesProvider;

  private final Provider<PreferencesStore> sessionProvider;

  private final Provider<CoinStore> analyticsProvider;

  private final Provider<HistoryDatabase> historyDatabaseProvider;

  private final Provider<AchievementsDatabase> achievementsDatabaseProvider;

  public ScreenFragmentMembersInjector(Provider<DialogManager> dashboardProvider,
      Provider<ScaleAnimator> preferencesProvider, Provider<PreferencesStore> sessionProvider,
      Provider<CoinStore> analyticsProvider, Provider<HistoryDatabase> historyDatabaseProvider,
      Provider<AchievementsDatabase> achievementsDatabaseProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider only throws
    // NullPointerException on the first injectBaseFragment call.
    assert dashboardProvider != null;
    this.dashboardProvider = dashboardProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert historyDatabaseProvider != null;
    this.historyDatabaseProvider = historyDatabaseProvider;
    assert achievementsDatabaseProvider != null;
    this.achievementsDatabaseProvider = achievementsDatabaseProvider;
  }

  public static MembersInjector<BaseFragment> create(
      Provider<DialogManager> dashboardProvider, Provider<ScaleAnimator> preferencesProvider,
      Provider<PreferencesStore> sessionProvider, Provider<CoinStore> analyticsProvider,
      Provider<HistoryDatabase> historyDatabaseProvider,
      Provider<AchievementsDatabase> achievementsDatabaseProvider) {
    return new ScreenFragmentMembersInjector(dashboardProvider, preferencesProvider, sessionProvider, analyticsProvider, historyDatabaseProvider, achievementsDatabaseProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    injectBaseFragment(instance);
  }

  /**
   * Only fields declared on BaseFragment are set here.
   */
  public void injectBaseFragment(BaseFragment instance) {
    // A null instance is rejected before any provider is asked, so no dependency is obtained for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order, with one get() each per call. If a get() throws, the earlier
    // fields keep their new values and the later ones keep whatever they held before.
    instance.dataManager = dashboardProvider.get();
    instance.animationsManager = preferencesProvider.get();
    instance.preferencesManager = sessionProvider.get();
    instance.coinsManager = analyticsProvider.get();
    instance.historyDatabase = historyDatabaseProvider.get();
    instance.achievementsDatabase = achievementsDatabaseProvider.get();
  }
}
