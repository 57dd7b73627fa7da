/*
 * Holds cash, gold and points, all as strings rather than numbers.
 */
package com.ralrivo.hy.base.model;

public class UserPointsBean {
    public String cash;
    public String gold;
    public String points;
}
