/*
 * Holds one public url string, which stays null until it is set.
 */
package com.ralrivo.hy.base.model;

public class ThirdUrlBean {
    public String url;
}
