// Stands in for K-Media's Player: plays a Uri through the engine given to init and reports its state
// to the PlayerView showing it.
package com.jcodeing.kmedia;

import android.content.Context;
import android.net.Uri;
import android.view.SurfaceHolder;

public class Player {
    private final Context context;
    private AndroidMediaPlayer mediaPlayer;

    public Player(Context context) {
        this.context = context;
    }

    public Player init(AndroidMediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        return this;
    }

    public void play(Uri uri) {
        mediaPlayer.play(context, uri);
    }

    public void setVolume(float volume) {
        mediaPlayer.setVolume(volume);
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    public void start() {
        mediaPlayer.start();
    }

    public void pause() {
        mediaPlayer.pause();
    }

    public void shutdown() {
        mediaPlayer.release();
    }

    public void setDisplay(SurfaceHolder display) {
        mediaPlayer.setDisplay(display);
    }

    public void setStateListener(Runnable stateListener) {
        mediaPlayer.setStateListener(stateListener);
    }
}
