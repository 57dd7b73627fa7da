/*
 * A CR card's name and logo, both strings.
 */
package com.ralrivo.hy.base.model;

public class MatchCRCardBean {
    public String name;
    public String logo;
}
