/*
 * Leaves the Ouverture screen on one of three message texts read from the "Message" key. Two of
 * them open Main_Activity and the third opens AbonnementsMensuels; any other text does nothing.
 * Each path stops the ball animation and finishes Ouverture, so Back does not return to it.
 */
package com.jalsatro;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class OuvertureHandler extends Handler {
    final Ouverture activity;

    OuvertureHandler(Ouverture ouverture) {
        this.activity = ouverture;
    }

    public void handleMessage(Message msg) {
        Bundle b = msg.getData();
        // The bundle must hold a "Message" string; str.equals would throw if it were missing.
        String str = b.getString("Message");
        if (str.equals("finish_first")) {
            // Only this path releases clickSound and stops the title animation as well.
            this.activity.clickSound.release();
            this.activity.ballAnimation.stop();
            this.activity.titleAnimation.stop();
            Intent intent = new Intent(this.activity, Main_Activity.class);
            this.activity.startActivity(intent);
            // Finishing after startActivity drops Ouverture from the back stack.
            this.activity.finish();
        }
        if (str.equals("finish_second")) {
            this.activity.ballAnimation.stop();
            Intent intent = new Intent(this.activity, Main_Activity.class);
            this.activity.startActivity(intent);
            this.activity.finish();
        }
        // Same as finish_second, but opens AbonnementsMensuels instead of Main_Activity.
        if (str.equals("finish_second_plus_abonnements")) {
            this.activity.ballAnimation.stop();
            Intent intent = new Intent(this.activity, AbonnementsMensuels.class);
            this.activity.startActivity(intent);
            this.activity.finish();
        }
    }
}
