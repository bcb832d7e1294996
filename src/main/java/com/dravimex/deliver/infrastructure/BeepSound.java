package com.dravimex.deliver.infrastructure;

import android.content.Context;
import android.media.MediaPlayer;

import com.dravimex.deliver.R;

public class BeepSound {

    /**
     * Plays raw/beep_08b once; each call gets its own player, released when the sound ends.
     */
    public static void play(Context context) {
        // Each call prepares a new player, so quick repeated calls overlap instead of cutting each
        // other off.
        MediaPlayer mediaPlayer = MediaPlayer.create(context, R.raw.beep_08b);
        // create gives null when the sound cannot be prepared; then there is no beep.
        if (mediaPlayer == null)
            return;
        // Without this release, every finished beep would keep its player's native resources.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        // Started after the listener is set, so the completion is always caught.
        mediaPlayer.start();
    }
}
