/*
 * Background thread that times the opening screen. It starts the ball animation, plays clickSound
 * after 1.4 s if one exists, then waits another 3 s and posts an OuvertureRunnable to
 * startupHandler, about 4.4 s in all.
 */
package com.jalsatro;

import android.media.MediaPlayer;

class OuvertureSplashThread extends Thread {
    final Ouverture activity;

    OuvertureSplashThread(Ouverture ouverture) {
        this.activity = ouverture;
    }

    public void run() {
        this.activity.ballAnimation.start();
        try {
            sleep(1400);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        MediaPlayer sound = this.activity.clickSound;
        // A null clickSound is skipped, so the screen still advances without a sound.
        if (sound != null) sound.start();
        try {
            sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Posting through startupHandler moves the next step onto that handler's thread, not this
        // worker.
        this.activity.startupHandler.post(new OuvertureRunnable(this));
        interrupt();
        try {
            sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
