/*
 * Cancels the dialog, then reaches through the ConfirmThanksListener to its parent and finishes
 * that parent's consumptionScreen activity.
 */
package com.jalsatro;

import android.content.DialogInterface;

class NestedFinishListener implements DialogInterface.OnClickListener {
    final ConfirmThanksListener listener;

    NestedFinishListener(ConfirmThanksListener confirmThanksListener) {
        this.listener = confirmThanksListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        this.listener.parent.consumptionScreen.finish();
    }
}
