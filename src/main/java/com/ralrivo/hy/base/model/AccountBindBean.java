/*
 * Records which outside accounts a user has linked: one string per service, plus two boolean link
 * flags.
 */
package com.ralrivo.hy.base.model;

public class AccountBindBean {
    public String qq;
    public String weixin;
    public String steam;
    public String clashroyale;
    public String battlenet;
    public boolean is_wepop_qq_bind;
    public boolean is_wepop_wechat_bind;
}
