package com.jalsatro;

import android.view.View;
import android.widget.AdapterView;

/**
 * Fills the second-player slot from the tapped list row. Items must be Player instances.
 */
class SecondPlayerSelectListener implements AdapterView.OnItemClickListener {

	final EntrerContraintes activity;
	
	SecondPlayerSelectListener(final EntrerContraintes entrerContraintes) {
		activity = entrerContraintes;
	}
	
	public void onItemClick(AdapterView root, View view, int position, long id) {
		activity.secondPlayer = (Player)root.getItemAtPosition(position);
		activity.player2LastNameView.setText(activity.secondPlayer.getLastName());
		activity.player2FirstNameView.setText(activity.secondPlayer.getFirstName());
		// Feedback starts from the first frame only when the animation is idle, so repeated taps
		// do not restart it midway.
		if(!activity.selectionAnimation.isRunning()) {
			activity.selectionAnimation.selectDrawable(0);
			activity.selectionSound.seekTo(0);
			activity.selectionAnimation.start();
			activity.selectionSound.start();
		}
		
	}

}
