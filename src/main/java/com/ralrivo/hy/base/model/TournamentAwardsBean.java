/*
 * An award text plus a list of titled award entries.
 */
package com.ralrivo.hy.base.model;

import java.util.List;

public class TournamentAwardsBean {
    public String award;
    public List<TournamentAwardListBean> award_list;
}
