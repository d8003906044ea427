/*
 * Button handler that recomputes the next numbers, finishes EntrerJoueurs and starts the Intent
 * given at construction; calling finish first does not stop startActivity from launching it.
 */
package com.jalsatro;

import android.content.DialogInterface;
import android.content.Intent;

class StartIntentListener implements DialogInterface.OnClickListener {
    private final Intent intent;
    final EntrerJoueurs parent;

    StartIntentListener(EntrerJoueurs activity, Intent activityIntent) {
        this.parent = activity;
        this.intent = activityIntent;
    }

    @Override
    public void onClick(DialogInterface dlg, int code) {
        this.parent.fillNextNumbers();
        this.parent.finish();
        this.parent.startActivity(this.intent);
    }
}
