/*
 * When a MediaPlayer finishes playing, stops, resets and releases it, so that instance cannot be
 * played again.
 */
package com.jalsatro;

import android.media.MediaPlayer;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener 
{
	AbonnementsMensuels abonnements;

	PlayerCompletionListener( AbonnementsMensuels abonnements ) 
	{
		this.abonnements = abonnements;
	}

	@Override 
	public void onCompletion( MediaPlayer mediaPlayer)
	{
		mediaPlayer.stop();
		mediaPlayer.reset();
		mediaPlayer.release();
	}

}
