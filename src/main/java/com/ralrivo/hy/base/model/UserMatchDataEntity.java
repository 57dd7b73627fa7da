/*
 * Groups a main image, a guide text, a list of typed texts with their parameter lists, and a link.
 * It also holds is_game_bind, a boxed Boolean that can be null as well as true or false.
 */
package com.ralrivo.hy.base.model;

import java.util.List;

public class UserMatchDataEntity {
    public String main_img;
    public GuideTextBean guide_text;
    public List<DescTextsBean> desc_texts;
    public Boolean is_game_bind;
    public LinkBean link;

    public static class GuideTextBean {
        public String text;
    }

    public static class DescTextsBean {
        public String type;
        public String text;
        public List<String> text_params;
    }
}
