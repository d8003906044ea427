/*
 * Dialog button handler that closes the dialog and then finishes the Creer_Gerer_Departs activity,
 * leaving that screen.
 */
package com.jalsatro;

import android.content.DialogInterface;

class FinishActivityDialogListener implements DialogInterface.OnClickListener {
	
	final Creer_Gerer_Departs activity;
	
	FinishActivityDialogListener(final Creer_Gerer_Departs creer_gerer_departs) {
		activity = creer_gerer_departs;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		activity.finish();
	}

}
