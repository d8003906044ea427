package com.jalsatro;

import android.os.Bundle;
import android.os.Message;

/**
 * Posted by ReshuffleThread when repeats start too early: the handler offers to stop the generation.
 */
class CancelScheduleRunnable implements Runnable {
	
	final ReshuffleThread reshuffleThread;
	
	CancelScheduleRunnable(ReshuffleThread reshuffleThread) {
		this.reshuffleThread=reshuffleThread;
	}
	
	public void run() {
		Message msg=reshuffleThread.departures.progressHandler.obtainMessage();
		Bundle data=new Bundle();
		data.putString("Message", "bad_gen");
		msg.setData(data);
		reshuffleThread.departures.progressHandler.sendMessage(msg);
	}

}
