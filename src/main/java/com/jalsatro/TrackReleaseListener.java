/*
 * Completion callback that stops, resets and releases the finished MediaPlayer, in that order, so
 * its resources are freed.
 */
package com.jalsatro;

import android.media.MediaPlayer;

class TrackReleaseListener implements MediaPlayer.OnCompletionListener {
    final EntrerJoueurs parent;

    TrackReleaseListener(EntrerJoueurs activity) {
        this.parent = activity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        player.stop();
        player.reset();
        player.release();
    }
}
