/*
 * A mobile number and a new_user_token, both Strings given to the constructor in that order.
 */
package com.ralrivo.hy.base.model;

public class SocialBindMobileCode {
    public String mobile;
    public String new_user_token;

    public SocialBindMobileCode(String mobile, String new_user_token) {
        this.mobile = mobile;
        this.new_user_token = new_user_token;
    }
}
