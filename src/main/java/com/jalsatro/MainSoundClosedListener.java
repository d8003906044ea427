/*
 * When playback ends, stops, resets and releases the MediaPlayer that played.
 */
package com.jalsatro;

import android.media.MediaPlayer;

class MainSoundClosedListener implements MediaPlayer.OnCompletionListener {
    final Main_Activity activity;

    MainSoundClosedListener(Main_Activity main_Activity) {
        this.activity = main_Activity;
    }

    public void onCompletion(MediaPlayer player) {
        player.stop();
        player.reset();
        // After release the player cannot be used again; a new one is needed to replay.
        player.release();
    }
}
