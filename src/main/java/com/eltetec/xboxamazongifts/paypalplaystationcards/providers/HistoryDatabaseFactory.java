/*
 * A Dagger factory that supplies the HistoryDatabase from MainModule.provideHistoryDatabase each
 * time get() is called. A null return from the module raises a NullPointerException with a
 * message.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.providers;

import com.eltetec.xboxamazongifts.paypalplaystationcards.db.database.HistoryDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HistoryDatabaseFactory
        implements Factory<HistoryDatabase> {
    private final MainModule module;

    public HistoryDatabaseFactory(MainModule module) {
        assert (module != null);
        this.module = module;
    }

    public static Factory<HistoryDatabase> create(MainModule module) {
        return new HistoryDatabaseFactory(module);
    }

    public HistoryDatabase provideHistoryDatabase() {
        // The module is called again on each get(), so any single shared database must come from
        // MainModule or from a scoping wrapper around this factory.
        return Preconditions.checkNotNull(this.module.provideHistoryDatabase(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public HistoryDatabase get() {
        return provideHistoryDatabase();
    }
}
