/*
 * Cancels the dialog, then selects spinner entry 1, which RapportsItemSelectedListener maps to
 * table 2.
 */
package com.jalsatro;

import android.content.DialogInterface;

class RapportsNonCompleteOkListener implements DialogInterface.OnClickListener {
    final RapportsItemSelectedListener listener;

    RapportsNonCompleteOkListener(RapportsItemSelectedListener rapportsItemSelectedListener) {
        this.listener = rapportsItemSelectedListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        this.listener.rapports.tableSpinner.setSelection(1, true);
    }
}
