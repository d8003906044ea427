/*
 * Dialog button handler for the EntrerJoueurs screen; clicking it only closes the dialog, with no
 * other effect.
 */
package com.jalsatro;

import android.content.DialogInterface;

class DismissJoueursListenerB implements DialogInterface.OnClickListener {
	
	final EntrerJoueurs activity;
	
	DismissJoueursListenerB(final EntrerJoueurs entrerJoueurs) {
		activity = entrerJoueurs;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
