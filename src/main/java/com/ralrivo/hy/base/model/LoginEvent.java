package com.ralrivo.hy.base.model;

/**
 * Posted when the user logs in (true) or out (false).
 */
public class LoginEvent {
    private boolean login;

    public LoginEvent(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }
}
