package com.ralrivo.hy.base.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A tournament's schedule by day; has_other tells that more stages follow the listed ones.
 */
public class TournamentProcessEntity {
    public List<ListBean> list;
    private boolean has_other;

    public boolean isHas_other() {
        return has_other;
    }

    public static class ListBean implements MultiItemEntity {
        public long date;
        public List<TournamentProcessListBean> round_list;
        public int item_type;

        @Override
        public int getItemType() {
            return item_type;
        }
    }
}
