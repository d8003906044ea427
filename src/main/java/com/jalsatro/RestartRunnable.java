package com.jalsatro;

import android.os.Bundle;
import android.os.Message;

/**
 * Posted by ScheduleThread on each restart: the handler shows the attempt counter.
 */
class RestartRunnable implements Runnable {
	
	final ScheduleThread scheduleThread;
	
	RestartRunnable(ScheduleThread scheduleThread) {
		this.scheduleThread=scheduleThread;
	}
	
	public void run() {
		Message msg=scheduleThread.departures.progressHandler.obtainMessage();
		Bundle data=new Bundle();
		data.putString("Message", "essai");
		msg.setData(data);
		scheduleThread.departures.progressHandler.sendMessage(msg);
	}

}
