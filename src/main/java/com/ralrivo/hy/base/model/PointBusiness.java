/*
 * Enumerates the sources of point-balance changes, each with a stored id string and a display
 * name. The static getName(String) maps an id back to its name.
 */
package com.ralrivo.hy.base.model;

/**
 * @java: com.ralrivo.hy.base.model.PointBusiness
 * @description: 积分来源实体
 */
public enum PointBusiness {

    EXCHANGE("va_mall_exchange","商城兑换商品"),
    ALTER("va_admin_alter","管理员修改积分余额"),
    REWARDS("va_game_rewards","比赛奖励"),
    TICKET("va_game_tickets","支付赛事门票"),
    ;

    private String id;
    private String name;

    PointBusiness(String id, String name){
        this.id = id;
        this.name = name;
    }

    /**
     * Scans the constants in declaration order and returns null when no id matches, including when
     * the id passed in is null.
     */
    public static String getName(String id) {
        for (PointBusiness industry : PointBusiness.values()) {
            if (industry.getId().equals(id)) {
                return industry.name;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    /**
     * This changes the id of a shared constant, so later getName(String) lookups match the new id.
     */
    public void setIndex(String id) {
        this.id = id;
    }

}
