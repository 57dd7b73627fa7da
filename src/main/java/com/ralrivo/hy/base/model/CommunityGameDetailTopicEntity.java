/*
 * The topics of a game community, each with an id, a name and a show_hot flag.
 */
package com.ralrivo.hy.base.model;

import java.util.List;

public class CommunityGameDetailTopicEntity {
    public List<TopicsBean> topics;

    public static class TopicsBean {
        public String id;
        public String name;
        /**
         * Can be read as the field or through isShow_hot and setShow_hot; it is false unless set.
         */
        public boolean show_hot;

        public boolean isShow_hot() {
            return show_hot;
        }

        public void setShow_hot(boolean show_hot) {
            this.show_hot = show_hot;
        }
    }
}
