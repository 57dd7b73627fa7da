package com.ralrivo.hy.base.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A team member row. A parent row can unfold a child row that holds the member's actions; the
 * rank lists use the same two row types.
 */
public class PlayersBean implements MultiItemEntity {
    public static final int PARENT_ITEM = 0;
    public static final int CHILD_ITEM = 1;

    public String id;
    public String name;
    public String avatar;
    public String lack_info;
    public int status;
    public String qq, wechat, mobile;
    public int type = PARENT_ITEM;
    public boolean isExpand;
    public PlayersBean children;
    private int is_captain;

    @Override
    public int getItemType() {
        return type;
    }

    public int is_captain() {
        return is_captain;
    }

    public void set_captain(int is_captain) {
        this.is_captain = is_captain;
    }
}
