/*
 * Declares the schema at version 1 with the single Achievement entity, and exportSchema false
 * keeps Room from writing a schema file. Callers reach the rows only through achievementDao, which
 * the subclass builds once and reuses.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.db.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.eltetec.xboxamazongifts.paypalplaystationcards.db.dao.AchievementDao;
import com.eltetec.xboxamazongifts.paypalplaystationcards.db.model.Achievement;

/**
 * Room database holding the Achievement table; Room.databaseBuilder instantiates AchievementsDatabase_Impl.
 */
@Database(entities = {Achievement.class}, version = 1, exportSchema = false)
public abstract class AchievementsDatabase extends RoomDatabase {
    public abstract AchievementDao achievementDao();
}
