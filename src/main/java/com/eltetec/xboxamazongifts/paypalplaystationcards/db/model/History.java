/*
 * Holds one history row whose date, amount, type and email are fixed once it is constructed. Only
 * id can change; it starts at 0 until setId is called, as HistoryDaoImpl.getAll does with the
 * stored key.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.db.model;

import kotlin.jvm.internal.Intrinsics;

public final class History {
    private int id;
    private long date;
    private int amount;
    private int type;
    private String email;

    public History(long date, int amount, int type, String email) {
        // A null email is rejected here with an exception, before any field is set.
        Intrinsics.checkParameterIsNotNull(email, "email");
        this.date = date;
        this.amount = amount;
        this.type = type;
        this.email = email;
    }

    public final int getId() {
        return this.id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final long getDate() {
        return this.date;
    }

    public final int getAmount() {
        return this.amount;
    }

    public final int getType() {
        return this.type;
    }

    public final String getEmail() {
        return this.email;
    }
}
