/*
 * Supplies ScaleAnimator objects through AppModule, rejecting a null result.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.providers;

import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.ScaleAnimator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScaleAnimatorFactory implements Factory<ScaleAnimator> {
  private final AppModule module;

  public ScaleAnimatorFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ScaleAnimator get() {
    // A fresh animator per call; AppComponent hands this provider to the activity, fragment and
    // achievement dialog injectors, so each of them gets its own object.
    return Preconditions.checkNotNull(
        module.provideScaleAnimator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ScaleAnimator> create(AppModule module) {
    return new ScaleAnimatorFactory(module);
  }
}
