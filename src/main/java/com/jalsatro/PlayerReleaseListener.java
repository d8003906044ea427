/*
 * Completion callback that stops, resets and releases the MediaPlayer whose sound has ended, so it
 * cannot be played again.
 */
package com.jalsatro;

import android.media.MediaPlayer;

class PlayerReleaseListener implements MediaPlayer.OnCompletionListener {
    final EntrerJoueurs parent;

    PlayerReleaseListener(EntrerJoueurs activity) {
        this.parent = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.stop();
        mp.reset();
        mp.release();
    }
}
