/*
 * Button handler for the period-1 "print exists" dialog: cancels the dialog, then finishes the
 * departures screen.
 */
package com.jalsatro;

import android.content.DialogInterface;

class ExitAfterPrintDialogListener implements DialogInterface.OnClickListener {
	
	final PeriodSpinnerListener parent;
	
	ExitAfterPrintDialogListener(PeriodSpinnerListener parent) {
		this.parent=parent;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		parent.departures.finish();
	}

}
