// Stand-in for ypx ImagePicker's ImageItem: one image or video of the device's media store.
package com.ypx.imagepicker.bean;

import java.io.Serializable;
import java.util.Locale;

public class ImageItem implements Serializable {
    public long id;
    public String mimeType;
    public long duration;
    private String path;
    private String uriPath;
    private boolean press;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** The content:// uri of the item in the media store. */
    public String getUri() {
        return uriPath;
    }

    public void setUriPath(String uriPath) {
        this.uriPath = uriPath;
    }

    public boolean isGif() {
        return "image/gif".equals(mimeType);
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video/");
    }

    /** The video's length as m:ss. */
    public String getDurationFormat() {
        long seconds = duration / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /** Whether the item is the one being previewed. */
    public boolean isPress() {
        return press;
    }

    public void setPress(boolean press) {
        this.press = press;
    }
}
