/*
 * A match replay entry: ids, input link, result, score, date and play count. Each side, blue and
 * red, has its own picture, card list and hw value.
 */
package com.ralrivo.hy.base.model;

import java.util.List;

public class MatchVideoItemBean {
    public String id;
    public String av_id;
    public String input;
    public int result;
    public String score;
    public long date;
    public String blue_pic;
    public String red_pic;
    public List<MatchCRCardBean> blue_cards;
    public List<MatchCRCardBean> red_cards;
    public String blue_hw;
    public String red_hw;
    public int play_times;
}
