/*
 * Button handler for the period-2 dialog shown when both periods reached maxGenerations: cancels
 * it and finishes the departures screen.
 */
package com.jalsatro;

import android.content.DialogInterface;

class ExitAfterMaxPairDialogListener implements DialogInterface.OnClickListener {
	
	final PeriodSpinnerListener parent;
	
	ExitAfterMaxPairDialogListener(PeriodSpinnerListener parent) {
		this.parent=parent;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		parent.departures.finish();
	}

}
