package com.ralrivo.hy.base.model;

/**
 * Reply to a third-party login: the tokens of an existing user, or a token to finish registering
 * a new one. Callers read is_new_user and the two legality flags both as fields and as methods.
 */
public class SocialAuthEntity {
    public boolean is_new_user;
    public boolean is_avatar_legal;
    public boolean is_nickname_legal;
    public String new_user_token = "";
    public String access_token = "";
    public String refresh_token = "";

    public boolean is_new_user() {
        return is_new_user;
    }

    public boolean is_avatar_legal() {
        return is_avatar_legal;
    }

    public boolean is_nickname_legal() {
        return is_nickname_legal;
    }
}
