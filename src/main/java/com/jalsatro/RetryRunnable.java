package com.jalsatro;

import android.os.Bundle;
import android.os.Message;

/**
 * Yes to quitting (menu) during a generation: asks the handler to abort it and close the screen.
 */
class RetryRunnable implements Runnable {
	
	final PostRunnableOnClickListener listener;
	
	RetryRunnable(PostRunnableOnClickListener listener) {
		this.listener=listener;
	}
	
	public void run() {
		Message msg=listener.departures.progressHandler.obtainMessage();
		Bundle data=new Bundle();
		data.putString("Message", "gen_non_completed");
		msg.setData(data);
		listener.departures.progressHandler.sendMessage(msg);
	}

}
