/*
 * Carries a MatchApplyResultBean, passed to the constructor.
 */
package com.ralrivo.hy.base.model;

public class MatchApplyEvent {
    public MatchApplyResultBean result;

    public MatchApplyEvent(MatchApplyResultBean result) {
        this.result = result;
    }
}
