package com.ralrivo.hy.framwork.http.model;

/** The tokens of a login, and the body and reply of a token refresh. */
public class RefreshToken {
    public String access_token;
    public String refresh_token;
}
