/*
 * Holds gain_cash as text rather than as a number.
 */
package com.ralrivo.hy.base.model;

public class UpShareFinishBean {
    public String gain_cash;
}
