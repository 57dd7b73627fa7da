/*
 * Holds gain_gold and consecutive_day, both as strings.
 */
package com.ralrivo.hy.base.model;

public class WelfareSignBean {
    public String gain_gold;
    public String consecutive_day;
}
