package com.jalsatro;

import android.view.View;
import android.widget.AdapterView;

/**
 * Fills the first-player slot from the tapped list row. Items must be Player instances.
 */
class ConstraintSelectListener implements AdapterView.OnItemClickListener {

	final EntrerContraintes activity;
	
	ConstraintSelectListener(final EntrerContraintes entrerContraintes) {
		activity = entrerContraintes;
	}
	
	public void onItemClick(AdapterView root, View view, int position, long id) {
		activity.firstPlayer = (Player)root.getItemAtPosition(position);
		activity.player1LastNameView.setText(activity.firstPlayer.getLastName());
		activity.player1FirstNameView.setText(activity.firstPlayer.getFirstName());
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
