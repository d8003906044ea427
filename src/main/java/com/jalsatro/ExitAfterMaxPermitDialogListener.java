/*
 * Button handler for the period-1 dialog shown when both periods reached maxGenerations: cancels
 * it and finishes the departures screen.
 */
package com.jalsatro;

import android.content.DialogInterface;

class ExitAfterMaxPermitDialogListener implements DialogInterface.OnClickListener {
	
	final PeriodSpinnerListener parent;
	
	ExitAfterMaxPermitDialogListener(PeriodSpinnerListener parent) {
		this.parent=parent;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		parent.departures.finish();
	}

}
