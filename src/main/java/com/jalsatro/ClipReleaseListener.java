/*
 * Frees a MediaPlayer once its sound finishes: stop, then reset, then release, after which that
 * player object cannot be used again.
 */
package com.jalsatro;

import android.media.MediaPlayer;

class ClipReleaseListener implements MediaPlayer.OnCompletionListener {
    final EntrerJoueurs parent;

    ClipReleaseListener(EntrerJoueurs activity) {
        this.parent = activity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        player.stop();
        player.reset();
        player.release();
    }
}
