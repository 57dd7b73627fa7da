/*
 * Holds can_join, false by default, which isCan_join reads.
 */
package com.ralrivo.hy.base.model;

public class TournamentCapacityStatusBean {
    public boolean can_join;
    public boolean isCan_join() { return can_join; }
}
