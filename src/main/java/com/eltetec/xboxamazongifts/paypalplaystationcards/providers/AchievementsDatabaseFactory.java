/*
 * Supplies AchievementsDatabase instances by delegating each request to MainModule and refusing a
 * null result.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.providers;

import com.eltetec.xboxamazongifts.paypalplaystationcards.db.database.AchievementsDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AchievementsDatabaseFactory implements Factory<AchievementsDatabase> {
  private final MainModule module;

  public AchievementsDatabaseFactory(MainModule module) {
    // The assert runs only when assertions are enabled; otherwise a null module is stored and
    // fails on the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public AchievementsDatabase get() {
    // Nothing is cached, so every call asks the module again, which builds a new database object
    // each time.
    return Preconditions.checkNotNull(
        module.provideAchievementsDatabase(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AchievementsDatabase> create(MainModule module) {
    return new AchievementsDatabaseFactory(module);
  }
}
