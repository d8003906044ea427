/*
 * Only cancels the dialog; the Rapports activity stays open.
 */
package com.jalsatro;

import android.content.DialogInterface;

class RapportsCancelListener implements DialogInterface.OnClickListener {
    final Rapports rapports;

    RapportsCancelListener(Rapports rapports) {
        this.rapports = rapports;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
