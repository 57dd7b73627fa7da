/*
 * Carries one int status, passed to the constructor.
 */
package com.ralrivo.hy.base.model;

public class GetMatchStatus {
    public int status;

    public GetMatchStatus(int status) {
        this.status = status;
    }
}
