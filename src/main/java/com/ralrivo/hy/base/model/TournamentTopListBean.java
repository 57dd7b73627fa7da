/*
 * A ranked entry that is both Serializable and a library MultiItemEntity. getItemType returns the
 * type field unchanged, so that field picks the row's item type.
 */
package com.ralrivo.hy.base.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class TournamentTopListBean implements Serializable, MultiItemEntity {
    public String user_id;
    public String name;
    public String logo;
    public int type;

    @Override
    public int getItemType() {
        return type;
    }
    public String title;
}
