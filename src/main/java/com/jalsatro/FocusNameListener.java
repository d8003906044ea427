/*
 * Dialog button handler that moves input focus to the team number field of EntrerJoueurs, then
 * closes the dialog.
 */
package com.jalsatro;

import android.content.DialogInterface;

class FocusNameListener implements DialogInterface.OnClickListener {
	
	final EntrerJoueurs activity;
	
	FocusNameListener(final EntrerJoueurs entrerJoueurs) {
		activity = entrerJoueurs;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.teamNumberField.requestFocus();
		dialog.cancel();
	}

}
