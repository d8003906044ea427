/*
 * Dialog button handler that only cancels its own dialog; the stored EntrerJoueurs reference is
 * never read here.
 */
package com.jalsatro;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final EntrerJoueurs parent;

    CancelDialogListener(EntrerJoueurs activity) {
        this.parent = activity;
    }

    @Override
    public void onClick(DialogInterface dlg, int code) {
        dlg.cancel();
    }
}
