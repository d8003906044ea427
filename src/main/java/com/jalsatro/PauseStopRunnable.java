package com.jalsatro;

import android.os.Bundle;
import android.os.Message;

/**
 * Posted when the departures screen pauses during a generation: asks the handler to abort it, the screen staying open.
 */
class PauseStopRunnable implements Runnable {
	
	final Creer_Gerer_Departs departures;
	
	PauseStopRunnable(Creer_Gerer_Departs departures) {
		this.departures=departures;
	}
	
	public void run() {
		Message msg=departures.progressHandler.obtainMessage();
		Bundle data=new Bundle();
		data.putString("Message", "gen_non_completed_pause");
		msg.setData(data);
		departures.progressHandler.sendMessage(msg);
	}

}
