/*
 * Answers a dialog button by cancelling the dialog and finishing the Rapports activity.
 */
package com.jalsatro;

import android.content.DialogInterface;

class RapportsCancelFinishListener implements DialogInterface.OnClickListener {
    final Rapports rapports;

    RapportsCancelFinishListener(Rapports rapports) {
        this.rapports = rapports;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        this.rapports.finish();
    }
}
