/*
 * Gives an AchievementDialog its ScaleAnimator through Dagger. The provider is kept from the
 * constructor or from create, and every injectMembers call asks it for a value, so whether dialogs
 * share one animator depends on how that provider is bound.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.screens.dialogs;

import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.ScaleAnimator;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the animationsManager field of an AchievementDialog with a ScaleAnimator.
 */
public final class AchievementDialogMembersInjector implements MembersInjector<AchievementDialog> {
  private final Provider<ScaleAnimator> animationsManagerProvider;

  public AchievementDialogMembersInjector(Provider<ScaleAnimator> animationsManagerProvider) {
    assert animationsManagerProvider != null;
    this.animationsManagerProvider = animationsManagerProvider;
  }

  public static MembersInjector<AchievementDialog> create(Provider<ScaleAnimator> animationsManagerProvider) {
    return new AchievementDialogMembersInjector(animationsManagerProvider);
  }

  @Override
  public void injectMembers(AchievementDialog instance) {
    injectAchievementDialog(instance);
  }

  public void injectAchievementDialog(AchievementDialog instance) {
    // A null target fails here, before the provider is ever asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is written directly, so animationsManager must stay non-private and reachable from
    // this package.
    instance.animationsManager = animationsManagerProvider.get();
  }
}
