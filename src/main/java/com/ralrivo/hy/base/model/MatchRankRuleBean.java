package com.ralrivo.hy.base.model;

/** The points rule of a league's ranking, when the league has one. */
public class MatchRankRuleBean {
    public boolean has_rule;
    public String rule;

    public boolean isHas_rule() {
        return has_rule;
    }
}
