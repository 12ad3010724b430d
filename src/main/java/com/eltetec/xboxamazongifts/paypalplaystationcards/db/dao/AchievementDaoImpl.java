/*
 * Maps the Achievement interface onto SQLite through Room. The constructor builds reusable
 * statement adapters from the given RoomDatabase. Each write method wraps one adapter call in a
 * transaction that commits only if no exception is thrown. getAll runs a fresh query and turns
 * each cursor row into an Achievement.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.db.dao;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.eltetec.xboxamazongifts.paypalplaystationcards.db.model.Achievement;

import java.util.ArrayList;
import java.util.List;

public class AchievementDaoImpl implements AchievementDao {
    private final RoomDatabase __db;

    public AchievementDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfAchievement = new EntityInsertionAdapter<Achievement>(database) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0, the value of an Achievement whose id was never set,
                // into NULL, so no literal key 0 is written; OR ABORT makes a constraint conflict
                // throw.
                return "INSERT OR ABORT INTO `Achievement`(`id`,`achieveid`,`current`,`status`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, Achievement value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getAchieveId());
                stmt.bindLong(3, value.getCurrent());
                stmt.bindLong(4, value.getStatus());
            }
        };
        this.__deletionAdapterOfAchievement = new EntityDeletionOrUpdateAdapter<Achievement>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Achievement` WHERE `id` = ?";
            }

            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, Achievement value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfAchievement = new EntityDeletionOrUpdateAdapter<Achievement>(database) {
            @Override
            public String createQuery() {
                // The id appears twice: once in SET and once in WHERE, which picks the row to
                // change. An id that matches no row changes nothing.
                return "UPDATE OR ABORT `Achievement` SET `id` = ?,`achieveid` = ?,`current` = ?,`status` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, Achievement value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getAchieveId());
                stmt.bindLong(3, value.getCurrent());
                stmt.bindLong(4, value.getStatus());
                // Position 5 fills the WHERE clause: an Achievement with id 7 and current 3 binds
                // 7, achieveId, 3, status, 7 and rewrites row 7.
                stmt.bindLong(5, value.getId());
            }
        };
        // A shared statement is compiled once, handed out by acquire and returned by release.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM achievement";
            }
        };
        this.__preparedStmtOfDeleteItem = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM achievement WHERE achieveid = ?";
            }
        };
    }

    private final EntityInsertionAdapter<Achievement> __insertionAdapterOfAchievement;

    private final EntityDeletionOrUpdateAdapter<Achievement> __deletionAdapterOfAchievement;

    private final EntityDeletionOrUpdateAdapter<Achievement> __updateAdapterOfAchievement;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    private final SharedSQLiteStatement __preparedStmtOfDeleteItem;

    @Override
    public List<Achievement> getAll() {
        final String _sql = "SELECT * FROM achievement";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = this.__db.query(_statement);
        try {
            // Column positions are looked up by name once, before the loop; a missing column makes
            // getColumnIndexOrThrow throw IllegalArgumentException.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfAchieveId = _cursor.getColumnIndexOrThrow("achieveid");
            final int _cursorIndexOfCurrent = _cursor.getColumnIndexOrThrow("current");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            // Sized to the row count; an empty table yields an empty list, not null.
            final List<Achievement> _result = new ArrayList<Achievement>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Achievement _item;
                final int _tmpAchieveId;
                _tmpAchieveId = _cursor.getInt(_cursorIndexOfAchieveId);
                final int _tmpCurrent;
                _tmpCurrent = _cursor.getInt(_cursorIndexOfCurrent);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item = new Achievement(_tmpAchieveId, _tmpCurrent, _tmpStatus);
                // The constructor takes no id, so the stored key is set afterwards; without this
                // step every loaded item would report id 0.
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even if reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(Achievement achievement) {
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfAchievement.insert(achievement);
            // Reached only when insert did not throw; endTransaction then commits, and otherwise
            // it rolls the insert back.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // The statement is acquired before the try and released after endTransaction, which frees
        // the shared instance for the next deleteAll.
        final android.arch.persistence.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void update(Achievement achievement) {
        this.__db.beginTransaction();
        try {
            // handle binds the entity and runs the UPDATE for its id.
            this.__updateAdapterOfAchievement.handle(achievement);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
