/*
 * Runnable that ReshuffleThread posts to progressHandler; when it runs, it shows the shared
 * progress value on the bar, as a percent and as a count out of 100.
 */
package com.jalsatro;

class ReshuffleProgressUpdate implements Runnable {
	
	final ReshuffleThread reshuffleThread;
	
	ReshuffleProgressUpdate(ReshuffleThread reshuffleThread) {
		this.reshuffleThread=reshuffleThread;
	}
	
	public void run() {
		// progress is read when this runs, not when it was posted, so it can show a later value.
		reshuffleThread.departures.progressBar.setProgress(reshuffleThread.departures.progress);
		reshuffleThread.departures.tv_pourcent.setText(reshuffleThread.departures.getResources().getString(R.string.tv2_pourcent)+" "+reshuffleThread.departures.progress+" %");
		reshuffleThread.departures.tv_100.setText(reshuffleThread.departures.progress+"/"+100);
	}

}
