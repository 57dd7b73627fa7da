/*
 * A competition description given as a list of titled messages.
 */
package com.ralrivo.hy.base.model;

import java.util.List;

public class MatchDescriptionBean {
    public List<DescriptionBean> description;

    public static class DescriptionBean {
        public String title;
        public String message;
    }
}
