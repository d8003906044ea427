/*
 * Dialog button handler for the Creer_Gerer_Departs screen that only closes the dialog and leaves
 * the activity untouched.
 */
package com.jalsatro;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {

	final Creer_Gerer_Departs activity;
	
	DismissDialogListener2(final Creer_Gerer_Departs creer_gerer_departs) {
		activity = creer_gerer_departs;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
