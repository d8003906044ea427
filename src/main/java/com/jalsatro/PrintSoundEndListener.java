/*
 * Completion callback on the print screen that stops, resets and releases the finished
 * MediaPlayer, freeing it for good.
 */
package com.jalsatro;

import android.media.MediaPlayer;

class PrintSoundEndListener implements MediaPlayer.OnCompletionListener {
    final Fabriquer_print parent;

    PrintSoundEndListener(Fabriquer_print activity) {
        this.parent = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.stop();
        mp.reset();
        mp.release();
    }
}
