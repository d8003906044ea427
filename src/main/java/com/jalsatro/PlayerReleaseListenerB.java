/*
 * Completion handler that stops, resets and releases the finished MediaPlayer, after which that
 * player can no longer be used.
 */
package com.jalsatro;

import android.media.MediaPlayer;

class PlayerReleaseListenerB implements MediaPlayer.OnCompletionListener {

	final EntrerContraintes activity;
	
	PlayerReleaseListenerB(final EntrerContraintes entrerContraintes) {
		activity = entrerContraintes;
	}

	public void onCompletion(MediaPlayer mediaPlayer) {
		mediaPlayer.stop();
		mediaPlayer.reset();
		mediaPlayer.release();
	}

}
