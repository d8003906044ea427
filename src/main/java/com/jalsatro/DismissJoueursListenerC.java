/*
 * Dialog button handler for the EntrerJoueurs screen; clicking it only closes the dialog, with no
 * other effect.
 */
package com.jalsatro;

import android.content.DialogInterface;

class DismissJoueursListenerC implements DialogInterface.OnClickListener {

	final EntrerJoueurs activity;
	
	DismissJoueursListenerC(final EntrerJoueurs entrerJoueurs) {
		activity = entrerJoueurs;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
