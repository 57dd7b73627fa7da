/*
 * Controller contract matching the show, hide and anchor methods of Android's MediaController,
 * plus showOnce(View).
 */
package com.ralrivo.hy.component.ijkplayer.widget;

import android.view.View;
import android.widget.MediaController;

public interface IMediaController {
    
    void hide();

    boolean isShowing();

    void setAnchorView(View view);

    void setEnabled(boolean enabled);

    void setMediaPlayer(MediaController.MediaPlayerControl player);

    void show();

    void show(int timeout);

    void showOnce(View view);
}
