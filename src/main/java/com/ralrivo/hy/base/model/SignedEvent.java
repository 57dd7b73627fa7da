/*
 * Carries one signed flag given at construction, with isSigned and setSigned accessors.
 */
package com.ralrivo.hy.base.model;

public class SignedEvent {
    public boolean signed;

    public boolean isSigned() {
        return signed;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    public SignedEvent(boolean isSigned) {
        this.signed = isSigned;
    }
}
