/*
 * Pairs an integer id with a name.
 */
package com.ralrivo.hy.base.model;

public class TeamGameBean {
    public int id;
    public String name;
}
