package com.ralrivo.hy.base.model;

/**
 * A tab title of the schedule and record screen, with the game it shows.
 */
public class ScheduleRecordTitleBean {
    private String titleName;
    private String gameId;

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
}
