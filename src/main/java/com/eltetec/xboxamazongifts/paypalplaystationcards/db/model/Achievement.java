/*
 * Holds one achievement row. achieveId is fixed at construction, while current and status can be
 * changed through setters. id stays 0 until a caller, or AchievementDaoImpl.getAll, sets it.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.db.model;

public final class Achievement {
    private int id;
    private int achieveId;
    private int current;
    private int status;

    public Achievement(int achieveId, int current, int status) {
        this.achieveId = achieveId;
        this.current = current;
        this.status = status;
    }

    public final int getId() {
        return this.id;
    }

    /**
     * AchievementDaoImpl.getAll sets this from the stored key, and the update statement matches
     * rows on this value.
     */
    public final void setId(int id) {
        this.id = id;
    }

    public final int getAchieveId() {
        return this.achieveId;
    }

    public final void setCurrent(int current) {
        this.current = current;
    }

    public final int getCurrent() {
        return this.current;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final int getStatus() {
        return this.status;
    }
}
