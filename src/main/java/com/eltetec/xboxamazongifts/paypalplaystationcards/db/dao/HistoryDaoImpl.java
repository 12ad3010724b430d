/*
 * Maps the History interface onto SQLite through Room in the same way as the achievement DAO. The
 * constructor builds the adapters and the shared delete statement once. Writes run inside a
 * transaction that commits only when no exception occurs. getAll reads a new cursor into History
 * objects. Unlike Achievement, each row carries a text column, email, which both binders handle
 * separately.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.db.dao;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.eltetec.xboxamazongifts.paypalplaystationcards.db.model.History;

import java.util.ArrayList;
import java.util.List;

public class HistoryDaoImpl implements HistoryDao {
    private final RoomDatabase __db;

    public HistoryDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfHistory = new EntityInsertionAdapter<History>(database) {
            @Override
            public String createQuery() {
                // nullif turns an unset id of 0 into NULL, so no literal key 0 is written; a
                // constraint conflict aborts and throws.
                return "INSERT OR ABORT INTO `History`(`id`,`date`,`amount`,`type`,`email`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, History value) {
                stmt.bindLong(1, value.getId());
                // The date is a long, so it keeps its full 64-bit range; amount and type are ints
                // widened to long.
                stmt.bindLong(2, value.getDate());
                stmt.bindLong(3, value.getAmount());
                stmt.bindLong(4, value.getType());
                if (value.getEmail() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getEmail());
                }
            }
        };
        this.__deletionAdapterOfHistory = new EntityDeletionOrUpdateAdapter<History>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `History` WHERE `id` = ?";
            }

            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, History value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfHistory = new EntityDeletionOrUpdateAdapter<History>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `History` SET `id` = ?,`date` = ?,`amount` = ?,`type` = ?,`email` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, History value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getDate());
                stmt.bindLong(3, value.getAmount());
                stmt.bindLong(4, value.getType());
                if (value.getEmail() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getEmail());
                }
                // Position 6 is the WHERE key: a History with id 4 binds 4, date, amount, type,
                // email, 4 and rewrites row 4 only.
                stmt.bindLong(6, value.getId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM history";
            }
        };
    }

    private final EntityInsertionAdapter<History> __insertionAdapterOfHistory;

    private final EntityDeletionOrUpdateAdapter<History> __deletionAdapterOfHistory;

    private final EntityDeletionOrUpdateAdapter<History> __updateAdapterOfHistory;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    @Override
    public List<History> getAll() {
        final String _sql = "SELECT * FROM history";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = this.__db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            // Each column index is resolved once by name; getColumnIndexOrThrow throws if the
            // query result lacks that column.
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
            // Pre-sized to the row count; a table with no rows gives an empty list.
            final List<History> _result = new ArrayList<History>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final History _item;
                final long _tmpDate;
                // date is read with getLong to match the long field, while amount and type are
                // read as int.
                _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                final int _tmpAmount;
                _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final String _tmpEmail;
                // getString returns null for a SQL NULL email, and History's constructor rejects
                // null, so such a row makes getAll throw.
                _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                _item = new History(_tmpDate, _tmpAmount, _tmpType, _tmpEmail);
                // The id is not a constructor argument, so it is copied in separately; otherwise
                // loaded items would report id 0.
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query returned to its pool even when building an item
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(History history) {
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfHistory.insert(history);
            // Reached only if insert did not throw; endTransaction then commits, or rolls back on
            // failure.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // Acquired before the transaction and released last, after endTransaction, so the shared
        // statement is free for reuse.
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
}
