/*
 * A news list row: id, title, header image, comment and browse counts as strings, push time,
 * region title and icon, and status.
 */
package com.ralrivo.hy.base.model;

public class NewsListItemBean {
    public String id;
    public String title;
    public String header_img;
    public String comment;
    public String browse;
    public String push_time;
    public String region_title;
    public String region_icon;
    public String current_status;
}
