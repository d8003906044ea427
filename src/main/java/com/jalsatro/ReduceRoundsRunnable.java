package com.jalsatro;

import android.os.Bundle;
import android.os.Message;

/**
 * Posted by ScheduleThread after it lowers the desired count: the handler shows the new count.
 */
class ReduceRoundsRunnable implements Runnable {
	
	final ScheduleThread scheduleThread;
	
	ReduceRoundsRunnable(ScheduleThread scheduleThread) {
		this.scheduleThread=scheduleThread;
	}
	
	public void run() {
		Message msg=scheduleThread.departures.progressHandler.obtainMessage();
		Bundle data=new Bundle();
		data.putString("Message", "mod_nbr_desirer");
		msg.setData(data);
		scheduleThread.departures.progressHandler.sendMessage(msg);
	}

}
