package com.ralrivo.hy.base.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's warbands that can enter a CR league.
 */
public class MatchCRWarbandEntity {
    public List<WarbandsBean> warbands = new ArrayList<>();

    public static class WarbandsBean {
        public String id = "";
        public String name = "";
        public String logo = "";
        /** Read and written both as {@code selected} and as {@code isSelected} by the callers. */
        public boolean selected;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
