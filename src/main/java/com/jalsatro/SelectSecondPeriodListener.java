/*
 * Button handler for the period-1 limit dialog: cancels it and selects spinner position 1, which
 * is period 2.
 */
package com.jalsatro;

import android.content.DialogInterface;

class SelectSecondPeriodListener implements DialogInterface.OnClickListener {
	
	final PeriodSpinnerListener parent;
	
	SelectSecondPeriodListener(PeriodSpinnerListener parent) {
		this.parent=parent;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		parent.departures.spinner_table.setSelection(1,true);
	}

}
