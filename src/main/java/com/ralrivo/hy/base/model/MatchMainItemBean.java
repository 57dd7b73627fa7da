package com.ralrivo.hy.base.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A component of a game's home page; component_type picks its layout (10 banner, 20 tools,
 * 25 nearest matches, 30 CR chests, 40 user data, 50 carousel, 60 BS player, 100 recommended).
 * The lists below are filled by the page after the layout arrives.
 */
public class MatchMainItemBean implements MultiItemEntity {
    public int component_type;
    public List<ItemsBean> items;
    public List<HomeBannerBean> bannerList;
    public RecommendToolsEntity toolsData;
    public List<MatchNearestBean> nearestList;
    public List<MatchCRChestBean.ItemsBean> chestList;
    public ArrayList<UserMatchDataEntity> matchDataList;
    public BsUserDataBean bsUserDataBean;
    public List<MatchRecommendBean> matchList;

    @Override
    public int getItemType() {
        return component_type;
    }

    public static class ItemsBean {
        public String component_id;
        public String data_url;
        public String community_navi_id;
        public String main_img;
        public String title;
        public GuideTextBean guide_text;
        public LinkBean link;
    }

    public static class GuideTextBean {
        public String text;
    }
}
