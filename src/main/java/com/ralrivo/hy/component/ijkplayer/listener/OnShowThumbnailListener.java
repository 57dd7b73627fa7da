/*
 * Callback that receives the player's thumbnail ImageView to show.
 */
package com.ralrivo.hy.component.ijkplayer.listener;

import android.widget.ImageView;

public interface OnShowThumbnailListener {
    void onShowThumbnail(ImageView ivThumbnail);
}
