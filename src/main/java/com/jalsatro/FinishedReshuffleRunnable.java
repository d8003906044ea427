package com.jalsatro;

import android.os.Bundle;
import android.os.Message;

/**
 * Posted by ReshuffleThread once every partie is saved: tells the handler the generation ended.
 */
class FinishedReshuffleRunnable implements Runnable {
	
	final ReshuffleThread reshuffleThread;
	
	FinishedReshuffleRunnable(ReshuffleThread reshuffleThread) {
		this.reshuffleThread=reshuffleThread;
	}
	
	public void run() {
		Message msg=reshuffleThread.departures.progressHandler.obtainMessage();
		Bundle data=new Bundle();
		data.putString("Message", "gen_ended");
		msg.setData(data);
		reshuffleThread.departures.progressHandler.sendMessage(msg);
	}

}
