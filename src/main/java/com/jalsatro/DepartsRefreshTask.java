package com.jalsatro;

import android.os.Bundle;
import android.os.Message;

/**
 * Yes to quitting (Back) during a generation: asks the handler to abort it and close the screen.
 */
class DepartsRefreshTask implements Runnable {
	
	final DepartsRefreshListener listener;
	
	DepartsRefreshTask(DepartsRefreshListener listener) {
		this.listener=listener;
	}
	
	public void run() {
		Message msg=listener.departs.progressHandler.obtainMessage();
		Bundle data=new Bundle();
		data.putString("Message", "gen_non_completed");
		msg.setData(data);
		listener.departs.progressHandler.sendMessage(msg);
	}

}
