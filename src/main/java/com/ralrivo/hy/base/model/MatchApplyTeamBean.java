/*
 * Holds the warband id of an application as a single string.
 */
package com.ralrivo.hy.base.model;

public class MatchApplyTeamBean {
    public String warband_id;
}
