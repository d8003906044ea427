/*
 * Finishes the Fabriquer_print activity first and cancels the dialog after, the reverse of the
 * order in FinishPrintDialogListener.
 */
package com.jalsatro;

import android.content.DialogInterface;

class FinishPrintListener implements DialogInterface.OnClickListener {
    final Fabriquer_print parent;

    FinishPrintListener(Fabriquer_print activity) {
        this.parent = activity;
    }

    @Override
    public void onClick(DialogInterface dlg, int code) {
        this.parent.finish();
        dlg.cancel();
    }
}
