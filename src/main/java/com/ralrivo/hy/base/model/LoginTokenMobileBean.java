/*
 * A mobile number paired with a login token string.
 */
package com.ralrivo.hy.base.model;

public class LoginTokenMobileBean {
    public String mobile;
    public String login_token;
}
