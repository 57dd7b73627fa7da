/*
 * Wraps one notify_before value, an int given to the constructor.
 */
package com.ralrivo.hy.base.model;

public class ScheduleNotifyBean {
    public int notify_before;

    public ScheduleNotifyBean(int notify_before) {
        this.notify_before = notify_before;
    }
}
