/*
 * Runs on the thread that owns the handler and takes the "Message" text from each message. It
 * stops the activity's ball animation, shows the text, then updates the activity's AccessCodes
 * table and saves it through db.
 */
package com.jalsatro;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class FabriquerPrintHandler extends Handler {
    final Fabriquer_print activity;

    FabriquerPrintHandler(Fabriquer_print fabriquer_print) {
        this.activity = fabriquer_print;
    }

    public void handleMessage(Message msg) {
        Bundle b = msg.getData();
        String str = b.getString("Message");
        // Going to frame 0 before stopping leaves the animation showing its first frame.
        this.activity.myBallRoll.selectDrawable(0);
        this.activity.myBallRoll.stop();
        this.activity.messageView.setText(str);
        // The new second code carries check digit 1, so getSecondCodeCheckDigit returns 1 from
        // here on.
        this.activity.table.generateSecondCode(1);
        this.activity.table.setValueD(2);
        this.activity.db.updateParameters(this.activity.table);
        this.activity.db.updateParameters(this.activity.table);
    }
}
