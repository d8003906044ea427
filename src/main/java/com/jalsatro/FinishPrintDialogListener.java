/*
 * Cancels the dialog and then ends the Fabriquer_print activity, in that order, when its button is
 * pressed.
 */
package com.jalsatro;

import android.content.DialogInterface;

class FinishPrintDialogListener implements DialogInterface.OnClickListener {
    final Fabriquer_print parent;

    FinishPrintDialogListener(Fabriquer_print activity) {
        this.parent = activity;
    }

    @Override
    public void onClick(DialogInterface dlg, int code) {
        dlg.cancel();
        this.parent.finish();
    }
}
