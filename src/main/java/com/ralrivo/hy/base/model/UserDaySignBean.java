/*
 * Holds a signed flag with a getter and a setter, plus a continue_sign_day count and points, both
 * ints.
 */
package com.ralrivo.hy.base.model;

public class UserDaySignBean {
    public boolean signed;
    public int continue_sign_day;
    public int points;

    public boolean isSigned() {
        return signed;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }
}
