/*
 * Bundles a team's band, players, modify flag and tournament.
 */
package com.ralrivo.hy.base.model;

import java.util.List;

public class TeamInfoBean {
    public TeamWarBandBean warband;
    public List<TeamPlayerBean> players;
    public TeamModifyBean modify_info;
    public TeamTournamentBean tournament;
}
