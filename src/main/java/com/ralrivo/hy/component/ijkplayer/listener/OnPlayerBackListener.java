/*
 * Callback invoked when the player's back action is triggered.
 */
package com.ralrivo.hy.component.ijkplayer.listener;

public interface OnPlayerBackListener {
    void onPlayerBack();
}
