/*
 * Declares the schema at version 1 with only the History entity, and exportSchema false means no
 * schema file is written. Rows are reached solely through historyDao, cached by the subclass.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.db.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.eltetec.xboxamazongifts.paypalplaystationcards.db.dao.HistoryDao;
import com.eltetec.xboxamazongifts.paypalplaystationcards.db.model.History;

/**
 * Room database holding the History table; Room.databaseBuilder instantiates HistoryDatabase_Impl.
 */
@Database(entities = {History.class}, version = 1, exportSchema = false)
public abstract class HistoryDatabase extends RoomDatabase {
    public abstract HistoryDao historyDao();
}
