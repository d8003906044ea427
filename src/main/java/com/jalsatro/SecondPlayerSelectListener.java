/*
 * Handles a tap in a player list: the tapped Player becomes player2 and its last and first names
 * are shown.
 */
package com.jalsatro;

import android.view.View;
import android.widget.AdapterView;

class SecondPlayerSelectListener implements AdapterView.OnItemClickListener {

	final EntrerContraintes activity;
	
	SecondPlayerSelectListener(final EntrerContraintes entrerContraintes) {
		activity = entrerContraintes;
	}
	
	public void onItemClick(AdapterView root, View view, int position, long id) {
		activity.player2 = (Player)root.getItemAtPosition(position);
		activity.player2NameView.setText(activity.player2.getNom());
		activity.player2FirstNameView.setText(activity.player2.getPrenom());
		// The effect restarts from frame 0 and time 0 only when the animation is not already
		// running, so repeated taps do not cut it short.
		if(!activity.lightningAnimation.isRunning()) {
			activity.lightningAnimation.selectDrawable(0);
			activity.thunderPlayer.seekTo(0);
			activity.lightningAnimation.start();
			activity.thunderPlayer.start();
		}
		
	}

}
