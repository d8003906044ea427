/*
 * Dialog button handler that only cancels the dialog it was clicked in and does nothing else.
 */
package com.jalsatro;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	
	final Creer_Gerer_Departs departures;
	
	DismissDialogListener(Creer_Gerer_Departs departures) {
		this.departures=departures;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
