/*
 * Dialog button handler that posts a RetryRunnable to the screen's uiHandler, then cancels the
 * dialog; the retry runs later.
 */
package com.jalsatro;

import android.content.DialogInterface;

class PostRunnableOnClickListener implements DialogInterface.OnClickListener {
	
	final Creer_Gerer_Departs departures;
	
	PostRunnableOnClickListener(Creer_Gerer_Departs departures) {
		this.departures=departures;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		departures.uiHandler.post(new RetryRunnable(this));
		dialog.cancel();
	}

}
