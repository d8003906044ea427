/*
 * Runnable that ScheduleThread posts to progressHandler; when it runs, it shows the shared
 * progress value on the bar, as a percent and as a count out of 100.
 */
package com.jalsatro;

class ScheduleProgressUpdate implements Runnable {
	
	final ScheduleThread scheduleThread;
	
	ScheduleProgressUpdate(ScheduleThread scheduleThread) {
		this.scheduleThread=scheduleThread;
	}
	
	public void run() {
		// progress is read when this runs, not when it was posted, so it can show a later value.
		scheduleThread.departures.progressBar.setProgress(scheduleThread.departures.progress);
		scheduleThread.departures.tv_pourcent.setText(scheduleThread.departures.getResources().getString(R.string.tv2_pourcent)+" "+scheduleThread.departures.progress+" %");
		scheduleThread.departures.tv_100.setText(scheduleThread.departures.progress+"/"+100);
	}

}
