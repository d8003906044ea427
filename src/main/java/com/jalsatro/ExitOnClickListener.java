/*
 * Dialog button handler that cancels the dialog and finishes the Creer_Gerer_Departs screen it
 * holds directly.
 */
package com.jalsatro;

import android.content.DialogInterface;

class ExitOnClickListener implements DialogInterface.OnClickListener {
	
	final Creer_Gerer_Departs departures;
	
	ExitOnClickListener(Creer_Gerer_Departs departures) {
		this.departures=departures;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		departures.finish();
	}

}
