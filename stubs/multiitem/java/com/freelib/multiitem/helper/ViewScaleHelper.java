// Stand-in for freelib MultiItem's ViewScaleHelper: shrinks a content view while items are rearranged, and restores it.
package com.freelib.multiitem.helper;

import android.view.View;

public class ViewScaleHelper {
    private View contentView;
    private float scale = 0.5f;
    private boolean inScaleMode;

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public boolean isInScaleMode() {
        return inScaleMode;
    }

    public void startScaleModel() {
        if (contentView == null) return;
        inScaleMode = true;
        contentView.setPivotX(contentView.getWidth() / 2f);
        contentView.setPivotY(0);
        contentView.animate().scaleX(scale).scaleY(scale).setDuration(200).start();
    }

    public void stopScaleModel() {
        if (contentView == null) return;
        inScaleMode = false;
        contentView.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
    }
}
