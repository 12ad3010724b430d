/*
 * Declares the Achievement table operations: read all rows, clear the table, insert one row and
 * update one row by its id.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.db.dao;

import com.eltetec.xboxamazongifts.paypalplaystationcards.db.model.Achievement;

import java.util.List;

public interface AchievementDao {
    List<Achievement> getAll();

    void deleteAll();

    void insert(Achievement achievement);

    void update(Achievement achievement);
}
