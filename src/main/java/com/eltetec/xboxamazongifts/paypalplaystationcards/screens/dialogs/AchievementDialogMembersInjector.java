package com.eltetec.xboxamazongifts.paypalplaystationcards.screens.dialogs;

import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.ScaleAnimator;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the animationsManager field of an AchievementDialog with the ScaleAnimator from
 * settingsProvider.
 */
public final class AchievementDialogMembersInjector implements MembersInjector<AchievementDialog> {
  private final Provider<ScaleAnimator> settingsProvider;

  public AchievementDialogMembersInjector(Provider<ScaleAnimator> settingsProvider) {
    // The assert runs only when assertions are enabled, so otherwise a null provider only fails at
    // the first injection.
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<AchievementDialog> create(Provider<ScaleAnimator> settingsProvider) {
    return new AchievementDialogMembersInjector(settingsProvider);
  }

  @Override
  public void injectMembers(AchievementDialog instance) {
    injectAchievementDialog(instance);
  }

  public void injectAchievementDialog(AchievementDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.animationsManager = settingsProvider.get();
  }
}
