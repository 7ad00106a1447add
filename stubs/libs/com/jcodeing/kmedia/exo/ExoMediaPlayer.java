// Stands in for K-Media's ExoPlayer engine: the same android.media.MediaPlayer engine, with the
// playback speed applied once the media is prepared.
package com.jcodeing.kmedia.exo;

import android.content.Context;
import android.media.MediaPlayer;

import com.jcodeing.kmedia.AndroidMediaPlayer;

public class ExoMediaPlayer extends AndroidMediaPlayer {
    private float speed = 1f;

    public ExoMediaPlayer(Context context) {
    }

    public void setPlaybackSpeed(float speed) {
        this.speed = speed;
    }

    @Override
    protected void onPrepared(MediaPlayer mp) {
        // Normal speed needs no playback params; other speeds also start playback.
        if (speed != 1f) {
            mp.setPlaybackParams(mp.getPlaybackParams().setSpeed(speed));
        } else {
            super.onPrepared(mp);
        }
    }
}
