/*
 * Holds one signed flag, which stays false unless it is set.
 */
package com.ralrivo.hy.base.model;

public class WelfareSignInfoBean {
    public boolean signed;
}
