// Stands in for K-Media's engine on android.media.MediaPlayer: prepares a Uri asynchronously and
// starts it when ready, on the display and at the volume last set.
package com.jcodeing.kmedia;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

public class AndroidMediaPlayer {
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private SurfaceHolder display;
    private float volume = 1f;
    private Runnable stateListener;

    void play(Context context, Uri uri) {
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setVolume(volume, volume);
        mediaPlayer.setDisplay(display);
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            onPrepared(mp);
            notifyState();
        });
        mediaPlayer.setOnCompletionListener(mp -> notifyState());
        try {
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException e) {
            Log.w("AndroidMediaPlayer", "cannot play " + uri, e);
        }
    }

    protected void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    void setDisplay(SurfaceHolder display) {
        this.display = display;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(display);
        }
    }

    void setStateListener(Runnable stateListener) {
        this.stateListener = stateListener;
    }

    boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    void start() {
        if (prepared) {
            mediaPlayer.start();
            notifyState();
        }
    }

    void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
            notifyState();
        }
    }

    void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            prepared = false;
            notifyState();
        }
    }

    private void notifyState() {
        if (stateListener != null) {
            stateListener.run();
        }
    }
}
