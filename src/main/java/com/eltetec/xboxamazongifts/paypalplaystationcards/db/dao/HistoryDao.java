/*
 * Declares the History table operations: read every row, insert one row and delete all rows.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.db.dao;

import com.eltetec.xboxamazongifts.paypalplaystationcards.db.model.History;

import java.util.List;

public interface HistoryDao {
    List<History> getAll();

    void insert(History history);

    void deleteAll();
}
