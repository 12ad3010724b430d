/*
 * Builds the SQLite open helper Room uses for the Achievement table, and hands out one shared
 * AchievementDaoImpl. createOpenHelper wraps a RoomOpenHelper delegate that creates or drops the
 * table. On each open, the delegate keeps the connection and starts invalidation tracking before
 * it runs the registered callbacks. The configuration's helper factory then opens the named file.
 * clearAllTables empties the table inside a transaction and refuses to run on the main thread.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.db.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

import com.eltetec.xboxamazongifts.paypalplaystationcards.db.dao.AchievementDao;
import com.eltetec.xboxamazongifts.paypalplaystationcards.db.dao.AchievementDaoImpl;

/**
 * The implementation Room looks up for AchievementsDatabase, in the form Room generates.
 */
public class AchievementsDatabase_Impl extends AchievementsDatabase {
    /**
     * Volatile, so that a thread passing the unlocked first check in achievementDao sees a DAO
     * that another thread has fully built.
     */
    private volatile AchievementDao _dao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The Delegate's 1 matches the @Database version. RoomOpenHelper compares the hash passed
        // after the delegate with the one saved in the file, and refuses to open on a mismatch.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // IF NOT EXISTS leaves an existing table and its rows in place. Every column
                // except the autoincrement id is a NOT NULL integer.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Achievement` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `achieveid` INTEGER NOT NULL, `current` INTEGER NOT NULL, `status` INTEGER NOT NULL)");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `Achievement`");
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
                // The connection is kept before the tracker is set up, so that the tracker and
                // later transactions use this open database.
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
        }, "e4a9c2d18b7f4e6a8d3c5b0f9a2e1d76");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "Achievement");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread, so callers must clear the table from a background thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // DELETE keeps the table and its AUTOINCREMENT counter, so new ids continue past the
            // deleted ones instead of starting again at 1.
            _db.execSQL("DELETE FROM `Achievement`");
            super.setTransactionSuccessful();
        } finally {
            // Sits in finally, so a delete that threw before setTransactionSuccessful is rolled
            // back rather than left half done.
            super.endTransaction();
        }
    }

    @Override
    public AchievementDao achievementDao() {
        // Double-checked locking. Once the DAO exists, the fast path skips the lock. Inside the
        // lock the check repeats, so two threads racing here cannot each build a DAO.
        if (_dao != null) {
            return _dao;
        }
        synchronized (this) {
            if (_dao == null) {
                _dao = new AchievementDaoImpl(this);
            }
            return _dao;
        }
    }
}
