/*
 * Seven public strings, one per contact or game account, each null until it is set.
 */
package com.ralrivo.hy.base.model;

public class TeamPlayerInfoBean {
    public String mobile;
    public String qq;
    public String steam_id;
    public String clashroyale_tag;
    public String battle_net_id;
    public String battlenet_nickname;
    public String brawlstar_tag;
}
