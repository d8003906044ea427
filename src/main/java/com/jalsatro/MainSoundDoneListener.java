/*
 * When playback ends, stops, resets and releases the MediaPlayer that played.
 */
package com.jalsatro;

import android.media.MediaPlayer;

class MainSoundDoneListener implements MediaPlayer.OnCompletionListener {
    final Main_Activity activity;

    MainSoundDoneListener(Main_Activity main_Activity) {
        this.activity = main_Activity;
    }

    public void onCompletion(MediaPlayer player) {
        player.stop();
        player.reset();
        // Once released, this player cannot be used again.
        player.release();
    }
}
