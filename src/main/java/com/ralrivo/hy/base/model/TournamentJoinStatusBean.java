/*
 * Holds is_join, false by default, which isIs_join reads.
 */
package com.ralrivo.hy.base.model;

public class TournamentJoinStatusBean {
    public boolean is_join;
    public boolean isIs_join() { return is_join; }
}
