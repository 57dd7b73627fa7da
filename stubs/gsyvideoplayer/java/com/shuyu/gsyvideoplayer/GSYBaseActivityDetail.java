// Stand-in for GSYVideoPlayer's GSYBaseActivityDetail: a screen of the app (its BaseActivity, so its AbsActivity) holding a player that can go fullscreen.
package com.shuyu.gsyvideoplayer;

import android.content.pm.ActivityInfo;

import com.ralrivo.hy.framwork.base.ui.BaseActivity;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public abstract class GSYBaseActivityDetail<T extends StandardGSYVideoPlayer> extends BaseActivity {
    public abstract T getGSYVideoPlayer();

    public abstract GSYVideoOptionBuilder getGSYVideoOptionBuilder();

    /** The player's fullscreen button was tapped (the player already covers the window). */
    public abstract void clickForFullScreen();

    /** true: fullscreen turns the screen to landscape, leaving it turns it back. */
    public abstract boolean getDetailOrientationRotateAuto();

    /** Applies the option builder to the player and wires its fullscreen button. */
    public void initVideoBuilderMode() {
        final T player = getGSYVideoPlayer();
        getGSYVideoOptionBuilder().build(player);
        player.getFullscreenButton().setOnClickListener(v -> {
            player.startWindowFullscreen();
            if (getDetailOrientationRotateAuto()) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            clickForFullScreen();
        });
    }

    /** Back first leaves fullscreen. */
    @Override
    public void onBackPressedSupport() {
        T player = getGSYVideoPlayer();
        if (player != null && player.isIfCurrentIsFullscreen()) {
            player.onBackFullscreen();
            if (getDetailOrientationRotateAuto()) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            return;
        }
        super.onBackPressedSupport();
    }

    @Override
    protected void onDestroy() {
        T player = getGSYVideoPlayer();
        if (player != null) player.release();
        super.onDestroy();
    }
}
