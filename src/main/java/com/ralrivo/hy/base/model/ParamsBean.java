/*
 * Parameters a link can carry, each of them optional. They cover ids for competitions, regions,
 * posts, articles, comments, tabs, games and navigation, plus binding, task progress, module, code
 * and webview settings. The class is Serializable, so an instance can go into a Bundle or an
 * Intent extra.
 */
package com.ralrivo.hy.base.model;

import java.io.Serializable;

public class ParamsBean implements Serializable {
    public String url;
    public String competition_type;
    public String competition_id;
    public String region_id;
    public String posts_id;
    public String article_id;
    public String tab_id;
    public String bind_platform;
    public String step;
    public String message;
    /**
     * completed_times and total_times are strings, so compare them as numbers only after parsing.
     */
    public String completed_times;
    public String total_times;
    public String module_type;
    public String game_id;
    public String navi_id;
    public String nav_id;
    public String code;
    public String comment_id;
    public int webview_type;
    public boolean force_binding_flag;
    public boolean need_login;

    public boolean isForce_binding_flag() {
        return force_binding_flag;
    }

    public void setForce_binding_flag(boolean force_binding_flag) {
        this.force_binding_flag = force_binding_flag;
    }

    public boolean isNeed_login() {
        return need_login;
    }

    public void setNeed_login(boolean need_login) {
        this.need_login = need_login;
    }
}
