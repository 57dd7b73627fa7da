// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer: Android's VideoView with a title, its URL, play/pause, back and fullscreen buttons.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

public class StandardGSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;

    private final VideoView videoView;
    private final TextView titleView;
    private final TextView urlView;
    private final ImageView backButton;
    private final ImageView startButton;
    private final ImageView fullscreenButton;
    private String url;
    private int state = CURRENT_STATE_NORMAL;
    private boolean fullscreen;
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;
    private View.OnClickListener backFromFullScreenListener;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnCompletionListener(mp -> setState(CURRENT_STATE_AUTO_COMPLETE));

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        backButton.setOnClickListener(v -> {
            if (fullscreen && backFromFullScreenListener != null) backFromFullScreenListener.onClick(v);
        });
        top.addView(backButton);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        urlView = new TextView(context);
        urlView.setTextColor(Color.LTGRAY);
        urlView.setTextSize(10);
        texts.addView(titleView);
        texts.addView(urlView);
        top.addView(texts);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setOnClickListener(v -> {
            if (state == CURRENT_STATE_PLAYING) onVideoPause(); else startPlayLogic();
        });
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    /** Sets the video to play and its title; cacheWithPlay has no effect here (the stream is not cached). */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        urlView.setText(url);
        if (title != null) titleView.setText(title);
        videoView.setVideoURI(url == null ? null : Uri.parse(url));
        setState(CURRENT_STATE_NORMAL);
        return true;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public String getUrl() {
        return url;
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public int getCurrentState() {
        return state;
    }

    public void startPlayLogic() {
        if (url == null) return;
        videoView.start();
        setState(CURRENT_STATE_PLAYING);
    }

    /** Pauses a playing video (the screen went to the background or the network dropped). */
    public void onVideoPause() {
        if (state != CURRENT_STATE_PLAYING) return;
        videoView.pause();
        setState(CURRENT_STATE_PAUSE);
    }

    /** Resumes a video that onVideoPause paused. */
    public void onVideoResume() {
        if (state != CURRENT_STATE_PAUSE) return;
        videoView.start();
        setState(CURRENT_STATE_PLAYING);
    }

    public void release() {
        videoView.stopPlayback();
        setState(CURRENT_STATE_NORMAL);
    }

    private void setState(int state) {
        this.state = state;
        startButton.setImageResource(state == CURRENT_STATE_PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    public void setBackFromFullScreenListener(View.OnClickListener listener) {
        backFromFullScreenListener = listener;
    }

    public boolean isIfCurrentIsFullscreen() {
        return fullscreen;
    }

    /** Moves the player over the whole window. */
    public void startWindowFullscreen() {
        // Unlike the library's startWindowFullscreen, which takes a context and whether to hide
        // the action bar and status bar and returns a separate full-screen player, this stub takes
        // no arguments, hides no bars and moves this same view into the activity's content view.
        if (fullscreen || !(getContext() instanceof Activity) || !(getParent() instanceof ViewGroup)) return;
        ViewGroup content = ((Activity) getContext()).findViewById(android.R.id.content);
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalParent.removeView(this);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullscreen = true;
    }

    /** Puts the player back where it was before startWindowFullscreen. */
    public void onBackFullscreen() {
        if (!fullscreen) return;
        ((ViewGroup) getParent()).removeView(this);
        normalParent.addView(this, normalIndex, normalParams);
        fullscreen = false;
    }
}
