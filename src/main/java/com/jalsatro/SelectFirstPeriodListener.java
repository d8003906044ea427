/*
 * Button handler for the period-2 limit dialog: cancels it and selects spinner position 0, which
 * is period 1.
 */
package com.jalsatro;

import android.content.DialogInterface;

class SelectFirstPeriodListener implements DialogInterface.OnClickListener {
	
	final PeriodSpinnerListener parent;
	
	SelectFirstPeriodListener(PeriodSpinnerListener parent) {
		this.parent=parent;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		parent.departures.spinner_table.setSelection(0,true);
	}

}
