/*
 * Supplies Room's open helper for the History table and one lazily built HistoryDaoImpl. The
 * RoomOpenHelper delegate creates the table on first open and drops it when asked. On every open,
 * the delegate records the connection, starts invalidation tracking and then runs the registered
 * callbacks. The configuration's factory opens the named file with that callback. clearAllTables
 * deletes every row in one transaction, off the main thread only.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.db.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

import com.eltetec.xboxamazongifts.paypalplaystationcards.db.dao.HistoryDao;
import com.eltetec.xboxamazongifts.paypalplaystationcards.db.dao.HistoryDaoImpl;

/**
 * The implementation Room looks up for HistoryDatabase, in the form Room generates.
 */
public class HistoryDatabase_Impl extends HistoryDatabase {
    /**
     * Volatile, so the lock-free read in historyDao never returns a half-built DAO published by
     * another thread.
     */
    private volatile HistoryDao _dao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 given to the Delegate must equal the @Database version. RoomOpenHelper checks the
        // hash after the delegate against the one stored in the file before opening.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Only email is TEXT, and it may be null. date, amount and type are NOT NULL
                // integers, and id autoincrements.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `History` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `amount` INTEGER NOT NULL, `type` INTEGER NOT NULL, `email` TEXT)");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `History`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0; _i < mCallbacks.size(); _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Set before internalInitInvalidationTracker, so the tracker works on this newly
                // opened connection.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0; _i < mCallbacks.size(); _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
            }
        }, "b1f5e0c7a3d24a1e9c6f0d8e7a5b4c31");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "History");
    }

    @Override
    public void clearAllTables() {
        // Clearing on the main thread throws.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // The table and its AUTOINCREMENT sequence survive the DELETE, so ids keep rising
            // after a clear.
            _db.execSQL("DELETE FROM `History`");
            super.setTransactionSuccessful();
        } finally {
            // A failure before setTransactionSuccessful makes this roll the delete back.
            super.endTransaction();
        }
    }

    @Override
    public HistoryDao historyDao() {
        // Fast path without the lock. The second check inside the lock stops two threads from each
        // creating a HistoryDaoImpl.
        if (_dao != null) {
            return _dao;
        }
        synchronized (this) {
            if (_dao == null) {
                _dao = new HistoryDaoImpl(this);
            }
            return _dao;
        }
    }
}
