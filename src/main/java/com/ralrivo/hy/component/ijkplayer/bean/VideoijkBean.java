package com.ralrivo.hy.component.ijkplayer.bean;

/**
 * One stream choice of the player (for example a definition), and whether it is the one selected.
 */
public class VideoijkBean {
    private String stream;
    private boolean select;

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
