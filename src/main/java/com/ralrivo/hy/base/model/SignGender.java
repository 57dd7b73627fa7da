/*
 * Wraps a gender value as a string, given at construction.
 */
package com.ralrivo.hy.base.model;

public class SignGender {
    public String gender;

    public SignGender(String gender) {
        this.gender = gender;
    }
}
