/*
 * Gives a BaseFragment its dialog, animation, preference, coin, history and achievement
 * collaborators through Dagger. Providers are taken in a fixed order by the constructor or by
 * create. Each injectMembers call asks every provider once and writes the values into the
 * fragment's fields, so the provider bindings decide whether fragments share instances.
 */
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
 * Fills BaseFragment's six fields.
 */
public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  /**
   * The provider field names follow the BaseFragment fields they fill, not their types. For
   * example, coinsManagerProvider supplies a CoinStore for coinsManager, and
   * preferencesManagerProvider supplies a PreferencesStore.
   */
  private final Provider<DialogManager> dialogManagerProvider;

  private final Provider<ScaleAnimator> animationsManagerProvider;

  private final Provider<PreferencesStore> preferencesManagerProvider;

  private final Provider<CoinStore> coinsManagerProvider;

  private final Provider<HistoryDatabase> historyDatabaseProvider;

  private final Provider<AchievementsDatabase> achievementsDatabaseProvider;

  /**
   * The six parameter types are distinct, so callers that mix up the order fail to compile. The
   * asserts run only with assertions enabled. Otherwise a null provider is accepted here and
   * throws a NullPointerException at the first injection.
   */
  public BaseFragment_MembersInjector(Provider<DialogManager> dialogManagerProvider,
      Provider<ScaleAnimator> animationsManagerProvider, Provider<PreferencesStore> preferencesManagerProvider,
      Provider<CoinStore> coinsManagerProvider, Provider<HistoryDatabase> historyDatabaseProvider,
      Provider<AchievementsDatabase> achievementsDatabaseProvider) {
    assert dialogManagerProvider != null;
    this.dialogManagerProvider = dialogManagerProvider;
    assert animationsManagerProvider != null;
    this.animationsManagerProvider = animationsManagerProvider;
    assert preferencesManagerProvider != null;
    this.preferencesManagerProvider = preferencesManagerProvider;
    assert coinsManagerProvider != null;
    this.coinsManagerProvider = coinsManagerProvider;
    assert historyDatabaseProvider != null;
    this.historyDatabaseProvider = historyDatabaseProvider;
    assert achievementsDatabaseProvider != null;
    this.achievementsDatabaseProvider = achievementsDatabaseProvider;
  }

  public static MembersInjector<BaseFragment> create(
      Provider<DialogManager> dialogManagerProvider, Provider<ScaleAnimator> animationsManagerProvider,
      Provider<PreferencesStore> preferencesManagerProvider, Provider<CoinStore> coinsManagerProvider,
      Provider<HistoryDatabase> historyDatabaseProvider,
      Provider<AchievementsDatabase> achievementsDatabaseProvider) {
    return new BaseFragment_MembersInjector(dialogManagerProvider, animationsManagerProvider, preferencesManagerProvider, coinsManagerProvider, historyDatabaseProvider, achievementsDatabaseProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    injectBaseFragment(instance);
  }

  /**
   * A null fragment is rejected before any provider is asked for a value. The assignments then run
   * in declaration order, so if one provider throws, the earlier fields keep their new values and
   * the later ones keep their old values.
   */
  public void injectBaseFragment(BaseFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct field writes mean BaseFragment must keep all six fields non-private and visible
    // within this package.
    instance.dialogManager = dialogManagerProvider.get();
    instance.animationsManager = animationsManagerProvider.get();
    instance.preferencesManager = preferencesManagerProvider.get();
    instance.coinsManager = coinsManagerProvider.get();
    instance.historyDatabase = historyDatabaseProvider.get();
    instance.achievementsDatabase = achievementsDatabaseProvider.get();
  }
}
