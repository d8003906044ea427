/*
 * Resets the player entry form from a dialog button: refreshes the next numbers, blanks the four
 * text fields, drops the selected player, redraws the list, then closes the dialog.
 */
package com.jalsatro;

import android.content.DialogInterface;

class ClearFormListener implements DialogInterface.OnClickListener {
	
	final EntrerJoueurs activity;
	
	ClearFormListener(final EntrerJoueurs entrerJoueurs) {
		activity = entrerJoueurs;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.fillNextNumbers();
		activity.lastNameField.setText("");
		activity.firstNameField.setText("");
		activity.phoneField.setText("");
		activity.emailField.setText("");
		activity.lastNameField.requestFocus();
		activity.selectedPlayer = null;
		activity.refreshPlayerList();
		dialog.cancel();
	}

}
