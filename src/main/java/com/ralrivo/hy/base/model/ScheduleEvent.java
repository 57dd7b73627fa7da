/*
 * Carries one join flag, set by the constructor and readable through isJoin.
 */
package com.ralrivo.hy.base.model;

public class ScheduleEvent {
    public boolean join;

    public boolean isJoin() {
        return join;
    }

    public void setJoin(boolean join) {
        this.join = join;
    }

    public ScheduleEvent(boolean isJoin) {
        this.join = isJoin;
    }
}
