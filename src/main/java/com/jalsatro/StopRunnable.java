package com.jalsatro;

import android.os.Bundle;
import android.os.Message;

/**
 * Posted when the departures screen stops during a generation: asks the handler to abort it and close the screen.
 */
class StopRunnable implements Runnable {
	
	final Creer_Gerer_Departs departures;
	
	StopRunnable(Creer_Gerer_Departs departures) {
		this.departures=departures;
	}
	
	public void run() {
		Message msg=departures.progressHandler.obtainMessage();
		Bundle data=new Bundle();
		data.putString("Message", "gen_non_completed");
		msg.setData(data);
		departures.progressHandler.sendMessage(msg);
	}

}
