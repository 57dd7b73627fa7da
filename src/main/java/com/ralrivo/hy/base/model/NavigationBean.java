package com.ralrivo.hy.base.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A game channel of the navigation: its ids, name and icons, whether it is picked, and type,
 * which also picks its row layout in the channel editor.
 */
public class NavigationBean implements MultiItemEntity {
    public String id;
    public String name;
    public String game_id;
    public int type;
    public String icon;
    public String color_icon;
    public String small_img;
    public String user_post_img;
    public String community_icon;
    public boolean choosed;

    @Override
    public int getItemType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
