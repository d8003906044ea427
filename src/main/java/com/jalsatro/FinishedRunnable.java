package com.jalsatro;

import android.os.Bundle;
import android.os.Message;

/**
 * Posted by ScheduleThread once every partie is saved: tells the handler the generation ended.
 */
class FinishedRunnable implements Runnable {
	
	final ScheduleThread scheduleThread;
	
	FinishedRunnable(ScheduleThread scheduleThread) {
		this.scheduleThread=scheduleThread;
	}
	
	public void run() {
		Message msg=scheduleThread.departures.progressHandler.obtainMessage();
		Bundle data=new Bundle();
		data.putString("Message", "gen_ended");
		msg.setData(data);
		scheduleThread.departures.progressHandler.sendMessage(msg);
	}

}
