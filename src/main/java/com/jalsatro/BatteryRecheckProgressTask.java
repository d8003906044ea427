/*
 * Copies the departs screen's progress value into its bar and two labels, reaching the screen
 * through the BatteryRecheckListener it holds; since it touches views, it must run on the UI
 * thread.
 */
package com.jalsatro;

class BatteryRecheckProgressTask implements Runnable {
	
	final BatteryRecheckListener batteryRecheck;
	
	BatteryRecheckProgressTask(BatteryRecheckListener batteryRecheck) {
		this.batteryRecheck=batteryRecheck;
	}
	
	/**
	 * Same refresh as ScheduleProgressUpdate: the bar, the percentage and the "x/100" counter.
	 */
	public void run() {
		batteryRecheck.departs.progressBar.setProgress(batteryRecheck.departs.progress);
		batteryRecheck.departs.tv_pourcent.setText(batteryRecheck.departs.getResources().getString(R.string.tv2_pourcent)+" "+batteryRecheck.departs.progress+" %");
		batteryRecheck.departs.tv_100.setText(batteryRecheck.departs.progress+"/"+100);
	}

}
