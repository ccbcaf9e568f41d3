package com.ixdatro.common.modules.im.audiorecord;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * Plays chat voice clips, one at a time. The chat screen pauses, resumes and releases it along
 * with its own lifecycle.
 */
public class AudioRecorder {

    private static MediaPlayer player;
    private static boolean paused;

    private AudioRecorder() {
    }

    /**
     * Stops whatever is playing and plays the file at path. onStart is called once playback has
     * begun; onCompletion or onError end it, and the player is released in both cases.
     */
    public static void play(Context context, String path, final PlaybackCallback callback) {
        release();
        final MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(mp -> {
            release();
            callback.onCompletion();
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            release();
            callback.onError("play error: " + what);
            return true;
        });
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            release();
            callback.onError("play error: " + e.getMessage());
            return;
        }
        callback.onStart();
    }

    /**
     * Pauses playback that is running; resume continues it.
     */
    public static void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    public static void resume() {
        if (player != null && paused) {
            player.start();
            paused = false;
        }
    }

    public static void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        paused = false;
    }

    public interface PlaybackCallback {
        void onStart();

        void onCompletion();

        void onError(String errMsg);
    }
}
