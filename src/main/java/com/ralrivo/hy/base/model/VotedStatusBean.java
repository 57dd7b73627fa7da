/*
 * Wraps one vote flag, false by default, with a getter and a setter.
 */
package com.ralrivo.hy.base.model;

public class VotedStatusBean {
    public boolean vote;

    public boolean isVote() {
        return vote;
    }

    public void setVote(boolean vote) {
        this.vote = vote;
    }
}
