/*
 * One round's names, type codes, round number, time text and end flag. It is Serializable because
 * ScheduleRoundBean, which holds one, is serialized whole.
 */
package com.ralrivo.hy.base.model;

import java.io.Serializable;

public class TournamentProcessListBean implements Serializable {
    public String schedule_name;
    public String group_name;
    public int group_type;
    public int match_type;
    public int round;
    public String time;
    public boolean is_end;

    public boolean isIs_end() {
        return is_end;
    }

    public void setIs_end(boolean is_end) {
        this.is_end = is_end;
    }
}
