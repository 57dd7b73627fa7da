/*
 * A follow change at a list position and sub-position, carrying a follow_state.
 */
package com.ralrivo.hy.base.model;

public class DoFollowBean {
    public int position;
    public int subPosition;
    public int follow_state;
}
