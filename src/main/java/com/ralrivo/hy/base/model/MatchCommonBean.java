/*
 * Joined, online and underway figures kept as strings, with a competition id.
 */
package com.ralrivo.hy.base.model;

public class MatchCommonBean {
    public String joined_num;
    public String online_num;
    public String underway_matches;
    public String competition_id;
}
