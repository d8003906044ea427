/*
 * Cancels the dialog and finishes the Rapports activity; this ends the table 2 incomplete case.
 */
package com.jalsatro;

import android.content.DialogInterface;

class RapportsFinishOkListener implements DialogInterface.OnClickListener {
    final RapportsItemSelectedListener listener;

    RapportsFinishOkListener(RapportsItemSelectedListener rapportsItemSelectedListener) {
        this.listener = rapportsItemSelectedListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        this.listener.rapports.finish();
    }
}
