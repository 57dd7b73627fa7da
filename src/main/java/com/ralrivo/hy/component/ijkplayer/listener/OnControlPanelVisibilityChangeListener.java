/*
 * Callback that reports whether the player control panel is now showing.
 */
package com.ralrivo.hy.component.ijkplayer.listener;

public interface OnControlPanelVisibilityChangeListener {
    void change(boolean isShowing);
}
