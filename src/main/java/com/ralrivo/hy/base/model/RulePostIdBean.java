/*
 * Pairs a region id with a post id, both as strings.
 */
package com.ralrivo.hy.base.model;

public class RulePostIdBean {
    public String region_id;
    public String post_id;
}
