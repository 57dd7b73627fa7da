/*
 * A competition's reward points, play mode and status, with its start and end times and the server
 * time kept as long values.
 */
package com.ralrivo.hy.base.model;

import java.util.List;

public class MatchCRFixedInfoBean {
    public List<String> competition_reward_point;
    public int competition_play_mode;
    public long server_time;
    public long competition_start_time;
    public long competition_end_time;
    public int competition_status;
}
