/*
 * Carries one number, num, which stays 0 until assigned.
 */
package com.ralrivo.hy.base.model;

public class RefreshSpectatordNum {
    public int num;
}
