package com.jalsatro;

class BatteryProgressTask implements Runnable {
	
	final BatteryCheckListener batteryCheck;
	
	BatteryProgressTask(BatteryCheckListener batteryCheck) {
		this.batteryCheck=batteryCheck;
	}
	
	/**
	 * Same refresh as ScheduleProgressUpdate: the bar, the percentage and the "x/100" counter.
	 */
	public void run() {
		batteryCheck.departs.progressBar.setProgress(batteryCheck.departs.progress);
		batteryCheck.departs.tv_pourcent.setText(batteryCheck.departs.getResources().getString(R.string.tv2_pourcent)+" "+batteryCheck.departs.progress+" %");
		batteryCheck.departs.tv_100.setText(batteryCheck.departs.progress+"/"+100);
	}

}
