/*
 * Only cancels the dialog, leaving Main_Activity as it was.
 */
package com.jalsatro;

import android.content.DialogInterface;

class MainActivityCancelListener implements DialogInterface.OnClickListener {
    final Main_Activity activity;

    MainActivityCancelListener(Main_Activity main_Activity) {
        this.activity = main_Activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
