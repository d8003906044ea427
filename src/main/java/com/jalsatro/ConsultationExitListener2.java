/*
 * Dialog button handler that cancels the dialog it was clicked in, then finishes the Consultation
 * activity passed to its constructor.
 */
package com.jalsatro;

import android.content.DialogInterface;

class ConsultationExitListener2 implements DialogInterface.OnClickListener {
 	 final Consultation consultation;
	 ConsultationExitListener2(Consultation consultation) {this.consultation= consultation;}
	 @Override
	 public void onClick(DialogInterface  dialog, int which) {
		  dialog.cancel();					
		  consultation.finish();
	 }
}
