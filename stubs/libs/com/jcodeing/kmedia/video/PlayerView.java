// Stands in for K-Media's PlayerView: a FrameLayout with a SurfaceView for the Player's video and a
// control bar with play/pause and a full-screen button that turns the activity to landscape and back.
package com.jcodeing.kmedia.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jcodeing.kmedia.Player;

public class PlayerView extends FrameLayout implements SurfaceHolder.Callback {
    private final SurfaceView surfaceView;
    private final ImageView toggle;
    private Player player;
    private Activity activity;
    private int orientation;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        LinearLayout bar = new LinearLayout(context);
        toggle = new ImageView(context);
        toggle.setImageResource(android.R.drawable.ic_media_play);
        toggle.setOnClickListener(v -> {
            if (player == null) {
                return;
            }
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
        });
        ImageView fullScreen = new ImageView(context);
        fullScreen.setImageResource(android.R.drawable.ic_menu_zoom);
        fullScreen.setOnClickListener(v -> {
            if (activity != null) {
                activity.setRequestedOrientation(activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        ? orientation : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });
        bar.addView(toggle, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(fullScreen);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setPlayer(Player player) {
        this.player = player;
        player.setStateListener(() -> toggle.setImageResource(
                player.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play));
        if (surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()) {
            player.setDisplay(surfaceView.getHolder());
        }
    }

    // The full-screen button switches between landscape and this orientation.
    public void setOrientationHelper(Activity activity, int orientation) {
        this.activity = activity;
        this.orientation = orientation;
    }

    public void finish() {
        if (player != null) {
            player.setStateListener(null);
            player.setDisplay(null);
        }
        player = null;
        activity = null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) {
            player.setDisplay(null);
        }
    }
}
