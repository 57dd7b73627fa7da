/*
 * A post as it appears in a community list, with its author, text, tags, topics, images, video,
 * reward and reply state. getItemType picks the row layout: a post whose video carries video_info
 * is a video row, and any other post is row 0. Video details are nested through VideoBean,
 * VideoInfo and UrlInfo, and only UrlInfo is Serializable.
 */
package com.ralrivo.hy.base.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A post in a community list. Its row type is 2 for a video post and 0 otherwise.
 */
public class CommunityListItemBean implements MultiItemEntity {
    public String id;
    public UserBean user;
    public String title;
    public String summary;
    public List<String> tags;
    public List<TopicsBean> topics;
    public List<UploadImageBean> imgs;
    public int total_img_size;
    public VideoBean video;
    public RewardBean reward;
    public String region_id;
    public String region_title;
    /**
     * up and reply are strings, whereas ud_status, state and follow_state are ints.
     */
    public String up;
    public int ud_status;
    public String reply;
    public int state;
    public int follow_state;
    public String publish_time;
    public String publish_timestamp;
    public String recent_reply_time;
    public String recent_reply_timestamp;

    @Override
    public int getItemType() {
        // Both null checks are needed, because video can be missing or can be present with only
        // input set. For example, video = {input: "x", video_info: null} yields 0.
        return video != null && video.video_info != null ? 2 : 0;
    }

    public static class UserBean {
        public String id;
        public String avatar;
        public String nickname;
        public int user_badge_type;
        public List<UserLabelsBean> user_labels;
    }

    public static class UserLabelsBean {
        public String name;
        public String image;
        public String font_color;
    }

    public static class TopicsBean {
        public String id;
        public String name;
    }

    public static class RewardBean {
        public String points;
    }

    public static class VideoBean {
        public String input;
        public VideoInfo video_info;
    }

    public static class VideoInfo {
        public String thumb;
        public UrlInfo url_info;
    }

    /**
     * Because only this nested type is Serializable, it can be handed on by itself wherever a
     * Serializable is required.
     */
    public static class UrlInfo implements Serializable {
        public String video_time;
        public String url;
    }
}
