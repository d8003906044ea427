package com.jalsatro;

import android.os.Bundle;
import android.os.Message;

/**
 * Posted by the splash thread when the splash is over: sends the startup handler "finish_first",
 * which releases the sound, stops both animations and opens Main_Activity. Nothing is sent when
 * the splash was already left (b_demarrer tapped, Back) or stopped, since its sound is gone then.
 */
class OuvertureRunnable implements Runnable {
    final OuvertureSplashThread thread;

    OuvertureRunnable(OuvertureSplashThread ouvertureSplashThread) {
        this.thread = ouvertureSplashThread;
    }

    public void run() {
        Ouverture activity = this.thread.activity;
        if (activity.isFinishing() || activity.clickSound == null) {
            return;
        }
        Message msg = activity.startupHandler.obtainMessage();
        Bundle b = new Bundle();
        b.putString("Message", "finish_first");
        msg.setData(b);
        activity.startupHandler.sendMessage(msg);
    }
}
