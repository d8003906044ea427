/*
 * Answers a dialog button by closing the dialog and then finishing the activity held as
 * consumptionScreen by the given ConsumptionListener.
 */
package com.jalsatro;

import android.content.DialogInterface;

class ConsultFinishListener implements DialogInterface.OnClickListener {
    final ConsumptionListener listener;

    ConsultFinishListener(ConsumptionListener consumptionListener) {
        this.listener = consumptionListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        this.listener.consumptionScreen.finish();
    }
}
