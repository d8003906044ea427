/*
 * Completion handler that stops, resets and releases the finished MediaPlayer, after which that
 * player can no longer be used.
 */
package com.jalsatro;

import android.media.MediaPlayer;

class PlayerReleaseListenerF implements MediaPlayer.OnCompletionListener {

	final EntrerJoueurs activity;
	
	PlayerReleaseListenerF(final EntrerJoueurs entrerJoueurs) {
		activity = entrerJoueurs;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		mediaPlayer.stop();
		mediaPlayer.reset();
		mediaPlayer.release();
	}

}
