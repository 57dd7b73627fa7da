// Stand-in for ypx ImagePicker's BaseSelectConfig: how many items may be picked and how a single pick ends.
package com.ypx.imagepicker.bean.selectconfig;

import java.io.Serializable;

public class BaseSelectConfig implements Serializable {
    private int maxCount = 9;
    private boolean singlePickAutoComplete;
    private boolean videoSinglePickAndAutoComplete;
    private boolean onlyShowVideo;

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /** With one item allowed, a tap on an item completes the pick. */
    public boolean isSinglePickAutoComplete() {
        return singlePickAutoComplete;
    }

    public void setSinglePickAutoComplete(boolean singlePickAutoComplete) {
        this.singlePickAutoComplete = singlePickAutoComplete;
    }

    /** A tap on a video completes the pick with that video alone. */
    public boolean isVideoSinglePickAndAutoComplete() {
        return videoSinglePickAndAutoComplete;
    }

    public void setVideoSinglePickAndAutoComplete(boolean videoSinglePickAndAutoComplete) {
        this.videoSinglePickAndAutoComplete = videoSinglePickAndAutoComplete;
    }

    public boolean isOnlyShowVideo() {
        return onlyShowVideo;
    }

    public void setOnlyShowVideo(boolean onlyShowVideo) {
        this.onlyShowVideo = onlyShowVideo;
    }
}
